/*
 * Binds voice card entries to swipeable cards. Each bind fills in profile text and images and a
 * merged tag list, and shows either an audio visualizer or a randomly picked Lottie wave,
 * depending on the record-audio permission. The adapter keeps the RecyclerView it is attached to.
 * Through it, it swipes the top card for the like and nope buttons and finds the views of laid-out
 * cards by position. Play and feedback taps go out through OnClickBtnListener, while
 * setPlayStatus, onCardCanceled and release act on the card at a position the caller passes in.
 */
package com.valletro.zalrivo.ui.match

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.zalrivo.model.pb.Voice
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.widget.AvatarView
import com.valletro.zalrivo.common.widget.audiotrack.MoVisualizerView
import com.valletro.zalrivo.ui.user.character.CharacterLabelBean
import com.xiaomi.gamecenter.sdk.loadAvatar
import com.xiaomi.gamecenter.sdk.setClickListener
import com.xiaomi.mopermission.MoPermission
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlin.math.roundToInt

/**
 * The activity is only read for the display refresh rate in onBindViewHolder; when it is null the
 * rate falls back to 60.
 */
class CardStackAdapter(
    private var activity: Activity?,
    private var datas: List<Voice.VoiceCardInfo> = emptyList()
) : RecyclerView.Adapter<CardStackAdapter.ViewHolder>() {

    /**
     * Holds the last status given to setPlayStatus and starts at AUDIO_STATUS_COMPLETE; it is not
     * reset when data changes.
     */
    var mPlayStatus = AUDIO_STATUS_COMPLETE
    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; while it is null,
     * swipeTopCard does nothing and getViewByPosition returns null.
     */
    private var mRecyclerView: RecyclerView? = null
    var listener: OnClickBtnListener? = null

    companion object {
        /**
         * Plain Int codes 0 to 5; of these, setPlayStatus only treats COMPLETE and PLAYING
         * specially.
         */
        val AUDIO_STATUS_COMPLETE = 0
        val AUDIO_STATUS_ERROR = 1
        val AUDIO_STATUS_LOADING = 2
        val AUDIO_STATUS_PAUSE = 3
        val AUDIO_STATUS_STOP = 4
        val AUDIO_STATUS_PLAYING = 5
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val match = datas[position]
        val context = holder.itemView.context
        // Newlines become spaces, so a multi-line nickname renders as a single line.
        holder.nickName.text = match.userInfo.nickname.replace("\n", " ")
        holder.matchRate.text =
            context.getString(R.string.match_card_rate, "${match.matchRate.toString()}%")
        holder.avatar.setImageURI(match.userInfo.avatar)
        holder.cardBg.loadAvatar(match.backgroundUrl, 800)
        // Holders are reused, so the like and nope overlays are reset to invisible on every bind;
        // onCardCanceled later fades them back to 0 from whatever alpha they reached.
        holder.like.alpha = 0f
        holder.nope.alpha = 0f

        // Only gender 2 selects the female icon; every other value, including 0, gets the male
        // icon.
        holder.gender.setImageResource(
            if (match.userInfo.gender == 2) R.drawable.icon_match_card_female
            else R.drawable.icon_match_card_male
        )

        // Shared tags come first as Resonance, then the user's own tags not already shared as
        // Character; shared [a] and own [a, b] give [a Resonance, b Character]. Duplicates within
        // the shared list are kept.
        val tags = arrayListOf<CharacterLabelBean.CharacterBean>()
        for (s in match.sameUserTagsList) {
            val lable = CharacterLabelBean.CharacterBean()
            lable.name = s
            lable.type = CharacterLabelBean.CharacterBean.CharacterType.Resonance
            tags.add(lable)
        }

        for (s in match.userInfo.tagList) {
            val lable = CharacterLabelBean.CharacterBean()
            lable.name = s
            lable.type = CharacterLabelBean.CharacterBean.CharacterType.Character
            if (!match.sameUserTagsList.contains(s)) {
                tags.add(lable)
            }
        }
        // A fresh TagAdapter is built per bind, and its views show only the name, so the Resonance
        // and Character types do not change how a tag looks here.
        holder.tagFlowLayout.adapter = object : TagAdapter<CharacterLabelBean.CharacterBean>(tags) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                bean: CharacterLabelBean.CharacterBean?
            ): View {
                val tagView = TextView(context)
                tagView.text = bean?.name
                return tagView
            }
        }

        val refreshRate = activity?.windowManager?.defaultDisplay?.refreshRate ?: 60f
        if (MoPermission.checkPermissions(
                context,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            // The second argument scales with the refresh rate: 60 Hz gives 10, 90 Hz gives 15,
            // 120 Hz gives 20.
            holder.visualizerView.setInitData(
                1,
                ((refreshRate / 60) * 10).roundToInt()
            )
            // Picks a UI type from 0 to 7 at random on every bind, so a rebound card can change
            // style.
            holder.visualizerView.setUiType((Math.random() * 8).toInt())
            holder.visualizerView.visibility = View.VISIBLE
            holder.lottieView.visibility = View.GONE
        } else {
            // Yields 0, 1 or 2; the else branch covers 2.
            val lottieRandom = (Math.random() * 3).toInt()
            val animName = when (lottieRandom) {
                0 -> {
                    "anim/match_card_voice_wave/anim1.json"
                }
                1 -> {
                    "anim/match_card_voice_wave/anim2.json"
                }
                else -> {
                    "anim/match_card_voice_wave/anim3.json"
                }
            }
            holder.lottieView.setAnimation(animName)
            holder.visualizerView.visibility = View.GONE
            holder.lottieView.visibility = View.VISIBLE
        }

        // Both buttons swipe whatever card is on top of the stack, not the card at this holder's
        // position.
        holder.likeBtn.setOnClickListener { swipeTopCard(Direction.Right) }
        holder.nopeBtn.setOnClickListener { swipeTopCard(Direction.Left) }
        // The lambda captures this bind's match, so a recycled holder reports the voiceUrl of its
        // current card.
        holder.playBtn.setOnClickListener { listener?.onClickPlayBtn(match.voiceUrl) }
        holder.online.setImageResource(if(match.online) R.drawable.image_match_card_on_air else R.drawable.image_match_card_off_live)
        holder.feedBack.setClickListener { listener?.onClickFeedBack(match.userInfo.uid) }
    }

    private fun swipeTopCard(direction: Direction) {
        // The animation setting must be applied before swipe() so the card leaves in the requested
        // direction; if the layout manager is not a CardStackLayoutManager, the setting is skipped
        // but the swipe still runs.
        val setting = SwipeAnimationSetting.Builder().setDirection(direction).build()
        (mRecyclerView?.layoutManager as? CardStackLayoutManager)?.setSwipeAnimationSetting(setting)
        (mRecyclerView as? CardStackView)?.swipe()
    }


    /**
     * Only one view type exists, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_match_card,
                parent,
                false
            )
        )
    }

    /**
     * Releases the visualizer and stops the Lottie wave whenever a card leaves the window, so
     * off-screen cards do no audio or animation work.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.visualizerView.release()
        holder.lottieView.cancelAnimation()
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun getDatas(): List<Voice.VoiceCardInfo> = datas

    /**
     * Only swaps the backing list; no notify call is made here, so displayed cards change only
     * after the caller notifies the adapter.
     */
    fun setList(list: List<Voice.VoiceCardInfo>) {
        this.datas = list
    }

    /**
     * The status is stored even when no holder is found at the index. Only PLAYING starts the
     * animation, COMPLETE leaves it untouched, and every other status cancels it.
     */
    fun setPlayStatus(index: Int, playStatus: Int) {
        // The lookup is null when the card at index is not laid out, in which case only
        // mPlayStatus changes.
        val lottie = getViewByPosition(index, R.id.lottieView) as? LottieAnimationView
        mPlayStatus = playStatus
        when (playStatus) {
            AUDIO_STATUS_COMPLETE -> {
                // keep the animation as it is
            }
            AUDIO_STATUS_PLAYING -> {
                lottie?.playAnimation()
            }
            else -> {
                lottie?.cancelAnimation()
            }
        }

    }

    /**
     * View lookups happen once per holder; extending BaseViewHolder lets getViewByPosition use
     * getViewOrNull by id.
     */
    class ViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * The avatar and nickname ids come from a different module's R class than the other views.
         */
        val avatar: AvatarView = view.findViewById(com.valletro.zalrivo.account.personal.chat.R.id.sdv_avatar)
        val nickName: TextView = view.findViewById(com.valletro.zalrivo.account.personal.chat.R.id.tv_nickname)
        val matchRate: TextView = view.findViewById(R.id.tv_match_rate)
        val cardBg: SimpleDraweeView = view.findViewById(R.id.sdv_background)
        val gender: ImageView = view.findViewById(R.id.iv_gender)
        val likeBtn: ImageView = view.findViewById(R.id.iv_like_btn)
        val nopeBtn: ImageView = view.findViewById(R.id.iv_nope_btn)
        val playBtn: ImageView = view.findViewById(R.id.iv_play_btn)
        val tagFlowLayout: TagFlowLayout = view.findViewById(R.id.flCharacterLabel)
        val like: ImageView = view.findViewById(R.id.iv_like)
        val nope: ImageView = view.findViewById(R.id.iv_nope)
        val visualizerView: MoVisualizerView = view.findViewById(R.id.visualizerView)
        val online: ImageView = view.findViewById(R.id.iv_online)
        val lottieView: LottieAnimationView = view.findViewById(R.id.lottieView)
        val feedBack: ImageView = view.findViewById(R.id.ivFeedBack)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.mRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.mRecyclerView = null
    }

    fun getViewByPosition(position: Int, viewId: Int): View? {
        val recyclerView = this.mRecyclerView ?: return null
        // findViewHolderForLayoutPosition returns null for positions that are not currently laid
        // out, so callers get null rather than an exception.
        val viewHolder = recyclerView.findViewHolderForLayoutPosition(position) as BaseViewHolder?
            ?: return null
        return viewHolder.getViewOrNull(viewId)
    }

    /**
     * Each overlay fades from its current alpha to 0 over 200 ms; overlays already at 0, or not
     * found, are left alone.
     */
    fun onCardCanceled(position: Int) {
        val like = getViewByPosition(position, R.id.iv_like) as? ImageView
        val nope = getViewByPosition(position, R.id.iv_nope) as? ImageView
        if (nope != null && nope.alpha != 0.0f) {
            val anim: ObjectAnimator = ObjectAnimator.ofFloat(nope, "alpha", nope.alpha, 0.0f)
            anim.duration = 200
            anim.start()
        }
        if (like != null && like.alpha != 0.0f) {
            val anim: ObjectAnimator = ObjectAnimator.ofFloat(like, "alpha", like.alpha, 0.0f)
            anim.duration = 200
            anim.start()
        }
    }

    /**
     * Does the same visualizer release as onViewDetachedFromWindow, but for an attached card
     * chosen by position; a missing holder is a no-op.
     */
    fun release(position: Int) {
        val visualizerView = getViewByPosition(
            position,
            R.id.visualizerView
        ) as? MoVisualizerView
        visualizerView?.release()
    }

    /**
     * Implemented by the screen hosting the stack; the adapter calls it with nothing beyond the
     * tapped card's data.
     */
    interface OnClickBtnListener {
        fun onClickFeedBack(userId : Long)

        /**
         * Receives the card's voiceUrl, despite the parameter name.
         */
        fun onClickPlayBtn(id: String)
    }
}
