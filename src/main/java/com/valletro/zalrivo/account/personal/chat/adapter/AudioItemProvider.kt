package com.valletro.zalrivo.account.personal.chat.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valletro.zalrivo.account.personal.chat.R
import com.valletro.zalrivo.common.data.model.message.Message
import com.valletro.zalrivo.common.widget.AvatarView

/**
 * A voice message: the sender's avatar, the length in seconds and a play button; a tap plays it
 * through the chat adapter's player, whose states show through the companion.
 */
class AudioItemProvider(
    direction: Int,
    override val itemViewType: Int,
    override val layoutId: Int
) : BaseMessageStateItemProvider(direction) {

    init {
        addChildClickViewIds(R.id.layoutAudio)
    }

    override fun bindMessage(helper: BaseViewHolder, item: Message) {
        super.bindMessage(helper, item)
        helper.getView<AvatarView>(R.id.sdvAvatar).setImageURI(avatar)
        val seconds = (item.contentLength ?: 0L) / 1000
        val duration = helper.getView<TextView>(R.id.tvAudioDuration)
        duration.visibility = if (seconds <= 0) View.INVISIBLE else View.VISIBLE
        duration.text = context.getString(R.string.duration_format, seconds.toString())
        Companion.showState(chatAdapter, helper)
    }

    override fun convert(helper: BaseViewHolder, item: Message, payloads: List<Any>) {
        Companion.showPayload(helper, payloads)
    }

    override fun handleChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.handleChildClick(helper, view, data, position)
        if (view.id == R.id.layoutAudio) {
            chatAdapter?.playAudio(data.id, position, data.resourceUrl)
        }
    }

    companion object : AudioRowStates()
}

/**
 * Audio states on a chat row, as the chat adapter shows them: the play button (R.id.ivAudioPlay)
 * and the loading view (R.id.pbAudioLoading). A row in sight gets its state as a payload
 * (2 or 0 loading, 3 or 1 playing, -1 stopped); a full bind reads the adapter's playing row.
 */
open class AudioRowStates {
    fun showAudioLoading(holder: BaseViewHolder, isSelf: Boolean) = show(holder, true, false)

    fun showAudioPlaying(holder: BaseViewHolder, isSelf: Boolean) = show(holder, false, true)

    fun showAudioStopped(holder: BaseViewHolder, isSelf: Boolean) = show(holder, false, false)

    fun notifyAudioState(adapter: ChatAdapter, position: Int, state: Int) =
        adapter.notifyItemChanged(position + adapter.headerLayoutCount, state)

    fun notifyAudioStopped(adapter: ChatAdapter, position: Int) =
        adapter.notifyItemChanged(position + adapter.headerLayoutCount, -1)

    internal fun showState(adapter: ChatAdapter?, holder: BaseViewHolder) {
        val current = adapter != null &&
            adapter.currentPlayingAudioPosition == holder.adapterPosition - adapter.headerLayoutCount
        show(holder, current && adapter!!.currentAudioState == 0, current && adapter!!.currentAudioState == 1)
    }

    internal fun showPayload(holder: BaseViewHolder, payloads: List<Any>) {
        payloads.filterIsInstance<Int>().forEach { state ->
            show(holder, state == 2 || state == 0, state == 3 || state == 1)
        }
    }

    internal open fun show(holder: BaseViewHolder, loading: Boolean, playing: Boolean) {
        holder.getViewOrNull<View>(R.id.pbAudioLoading)?.visibility = if (loading) View.VISIBLE else View.GONE
        holder.getViewOrNull<View>(R.id.ivAudioPlay)?.let {
            it.visibility = if (loading) View.GONE else View.VISIBLE
            it.isSelected = playing
        }
    }
}
