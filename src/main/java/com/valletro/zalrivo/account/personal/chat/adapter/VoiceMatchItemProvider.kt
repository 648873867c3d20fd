/*
 * Binds the voice-match card's text and uses the shared audio-row state logic for its play icon,
 * its loading animation and its voice animation; a tap on the play icon asks the chat adapter to
 * play the message's resource. The companion overrides show, so the full-bind check and payload
 * updates from the inherited helpers both end in this card's three views. The generic play button
 * and loading view are not used here.
 */
package com.valletro.zalrivo.account.personal.chat.adapter

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valletro.zalrivo.account.personal.chat.R
import com.valletro.zalrivo.common.data.model.message.Message

/**
 * The voice-match card in the middle of the chat: its text and the matched voice, played through
 * the chat adapter's player; the play icon, the loading and the voice animation show its state.
 */
class VoiceMatchItemProvider(
    direction: Int,
    override val itemViewType: Int,
    override val layoutId: Int
) : BaseMessageTimeItemProvider(direction) {

    init {
        addChildClickViewIds(R.id.iv_voice_play)
    }

    override fun bindMessage(helper: BaseViewHolder, item: Message) {
        super.bindMessage(helper, item)
        helper.setText(R.id.tvTips, item.text)
        // In a full bind, the row shows loading or playing only if the adapter's current audio
        // position is this row.
        Companion.showState(chatAdapter, helper)
    }

    override fun convert(helper: BaseViewHolder, item: Message, payloads: List<Any>) {
        Companion.showPayload(helper, payloads)
    }

    override fun handleChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.handleChildClick(helper, view, data, position)
        if (view.id == R.id.iv_voice_play) {
            chatAdapter?.playAudio(data.id, position, data.resourceUrl)
        }
    }

    companion object : AudioRowStates() {
        fun showAudioLoading(holder: BaseViewHolder) = show(holder, true, false)

        fun showAudioStopped(holder: BaseViewHolder) = show(holder, false, false)

        fun showAudioPlaying(playIcon: ImageView, loadingView: LottieAnimationView, voiceAnim: LottieAnimationView) {
            playIcon.visibility = View.GONE
            loadingView.visibility = View.GONE
            voiceAnim.visibility = View.VISIBLE
            voiceAnim.playAnimation()
        }

        override fun show(holder: BaseViewHolder, loading: Boolean, playing: Boolean) {
            val playIcon = holder.getView<ImageView>(R.id.iv_voice_play)
            val loadingView = holder.getView<LottieAnimationView>(R.id.clvAudioLoading)
            val voiceAnim = holder.getView<LottieAnimationView>(R.id.lav_voice_anim)
            // Playing wins over loading: when both are true, only the voice animation shows.
            if (playing) {
                showAudioPlaying(playIcon, loadingView, voiceAnim)
                return
            }
            // Any running voice animation is cancelled before it is hidden, so a stop or loading
            // state leaves it still.
            voiceAnim.cancelAnimation()
            voiceAnim.visibility = View.GONE
            loadingView.visibility = if (loading) View.VISIBLE else View.GONE
            playIcon.visibility = if (loading) View.GONE else View.VISIBLE
        }
    }
}
