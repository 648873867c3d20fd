/*
 * Shows the user's voice card in a dialog and plays the user's voice recording. On view creation
 * it shows a loading state in vmlv and observes the fragment-scoped VoiceResultViewModel's
 * userVoice result. A success fills in the avatar, title, scores, waveform and tags, and a failure
 * shows the error with a retry. Playback state is kept in isPlay, which is mirrored by the play
 * icon and by an "action.PLAY_VOICE" broadcast, and every AphPlayer callback, onPause and a stop
 * tap reset it. VoiceCardHelper.showState is set true when the view is created and false in
 * onDismiss, which also posts ShowTeenagerEvent.
 */
package com.valletro.zalrivo.ui.match

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Voice
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.player.AphPlayer
import com.valletro.zalrivo.common.utils.ConfigUtil
import com.valletro.zalrivo.common.utils.URLUtils
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.common.utils.log.TLog
import com.valletro.zalrivo.common.widget.SiLottieAnimationView
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.voicematch.activity.VoiceMatchRouterActivity
import com.valletro.zalrivo.voicematch.viewmodel.VoiceResultViewModel
import com.valletro.zalrivo.voicematch.widget.VoiceVolumeCompleteView
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import kotlinx.android.synthetic.main.fragment_dialog_voice_card.*
import org.greenrobot.eventbus.EventBus

/**
 * <p>电波卡片弹窗</p>
 *
 */
class VoiceCardDialogFragment : BaseDialogFragment() {

    /**
     * Obtained with ViewModelProviders.of(this), so it is scoped to this fragment rather than to
     * the hosting activity.
     */
    private lateinit var voiceResultViewModel: VoiceResultViewModel
    /**
     * Assigned only in showInfoData, and only when the response has userVoice; togglePlay reads it
     * to decide whether playback can start.
     */
    private var voiceUrl: String? = null
    /**
     * True only after togglePlay has started playback, until a second tap, onPause or any
     * AphPlayer callback clears it; refreshPlayIcon derives icon visibility from it.
     */
    private var isPlay = false
    private lateinit var aphPlayer: AphPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        voiceResultViewModel = ViewModelProviders.of(this).get(VoiceResultViewModel::class.java)
        // Fullscreen and not cancelable by back press or outside touch, so in the shown code only
        // the close button and the match button dismiss the dialog.
        animationStyle = R.style.DialogPopTopLeft
        setFullscreen(true, false)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        aphPlayer = AphPlayer()
        // All three callbacks do the same reset: clear isPlay, show the play icon again and
        // broadcast a false play state.
        aphPlayer.playerListener = object : AphPlayer.IPlayerCallback {
            override fun onPlayerComplete() {
                isPlay = false
                refreshPlayIcon()
                sendAudioPlayBroadcast(false)
            }

            override fun onPlayerError(which: Int, extra: Int) {
                isPlay = false
                refreshPlayIcon()
                sendAudioPlayBroadcast(false)
            }

            override fun onPlayerStop() {
                isPlay = false
                refreshPlayIcon()
                sendAudioPlayBroadcast(false)
            }
        }

        // Sent from onCreate, so the exposure is reported once per fragment creation, not on every
        // view re-creation.
        val map: MutableMap<String, String> = ArrayMap()
        map["element_name"] = "电波生成弹窗曝光"
        AppEventTrack.instance.expose("5.61.0.1.4044", map)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_voice_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ClickUtils.setOnSingleClickListener(view.findViewById<FrameLayout>(R.id.fl_container)) {
        }

        // The click event is reported after togglePlay on every tap, whether the tap starts or
        // stops playback.
        ClickUtils.setOnSingleClickListener(view.findViewById<ImageView>(R.id.iv_play)) {
            togglePlay()
            val map: MutableMap<String, String> = ArrayMap()
            map["element_name"] = "播放点击"
            map["page_title"] = "电波卡弹窗"
            AppEventTrack.instance.click("5.61.0.1.4016", map)
        }

        ClickUtils.setOnSingleClickListener(view.findViewById<ImageView>(R.id.iv_close)) {
            dismiss()
        }

        // The click is tracked before the network check, so taps made while offline are also
        // reported, and then return after the toast without launching.
        ClickUtils.setOnSingleClickListener(view.findViewById<SiLottieAnimationView>(R.id.lotie_btn_match)) {
            val map: MutableMap<String, String> = ArrayMap()
            map["element_name"] = "电波匹配点击"
            map["page_title"] = "电波卡弹窗"
            AppEventTrack.instance.click("5.61.0.1.4485", map)
            if (!Connectivity.isNetworkAvailable(ConfigUtil.application)) {
                ToastUtils.showToast(getString(R.string.connection_error))
                return@setOnSingleClickListener
            }
            // Launching first and then dismissing means onDismiss runs, clearing showState and
            // posting ShowTeenagerEvent, after the match screen is started.
            VoiceMatchRouterActivity.launch(mActivity, true)
            dismiss()
        }
        // The retry listener repeats this same call, which puts vmlv back into loading and
        // observes the result again.
        observeVoiceResult()
        vmlv.setRetryText("重新加载")
        vmlv.setProgressLabelColor(Color.BLACK)
        vmlv.setRetryListener {
            observeVoiceResult()
        }
        // showState stays true while the dialog is shown, and onDismiss sets it back to false;
        // isNeedShow is cleared here and is not set again in this class.
        VoiceCardHelper.showState = true
        VoiceCardHelper.isNeedShow = false
    }

    /**
     * Playback is paused when the fragment leaves the foreground. Listeners are told it stopped,
     * and isPlay and the play icon are reset here.
     */
    override fun onPause() {
        super.onPause()
        aphPlayer.pause()
        isPlay = false
        refreshPlayIcon()
        sendAudioPlayBroadcast(false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 展示完毕 弹出青少年模式弹窗
        TLog.info("VoiceCardDialogFragment  onDismiss()")
        // Cleared before the event is posted, so any code that handles ShowTeenagerEvent sees the
        // card as no longer showing.
        VoiceCardHelper.showState = false
        EventBus.getDefault().post(ShowTeenagerEvent())
    }

    /**
     * Puts vmlv into loading, then routes each userVoice result: a success goes to showInfoData
     * with its data, and anything else goes to showMatchError with a fixed message.
     */
    private fun observeVoiceResult() {
        vmlv.showLoading(false)
        voiceResultViewModel.userVoice.observe(this, Observer {
            if (it.success) {
                val getUserVoiceRsp = it.data
                showInfoData(getUserVoiceRsp)
            } else {
                showMatchError("加载失败")
            }
        })
    }

    private fun refreshPlayIcon() {
        // INVISIBLE rather than GONE keeps the icon's layout space while playing; the safe calls
        // on view make this a no-op if a player callback arrives after the view is destroyed.
        if (isPlay) view?.findViewById<ImageView>(R.id.iv_play)?.visibility = View.INVISIBLE
        else view?.findViewById<ImageView>(R.id.iv_play)?.visibility = View.VISIBLE
    }

    /**
     * Sends the play state as the boolean extra "extra_play_state" under the action
     * "action.PLAY_VOICE"; it does nothing when the fragment is not attached to an activity.
     */
    private fun sendAudioPlayBroadcast(isPlay: Boolean) {
        val intent = Intent()
        intent.putExtra("extra_play_state", isPlay)
        intent.action = "action.PLAY_VOICE"
        activity?.sendBroadcast(intent)
    }

    /**
     * True is broadcast on every tap before branching, including taps that stop playback and taps
     * that fail on an empty URL.
     */
    private fun togglePlay() {
        sendAudioPlayBroadcast(true)
        if (isPlay) {
            // The state and icon are reset before stop is called, so the UI no longer shows
            // playback even if the stop call itself reports nothing.
            isPlay = false
            refreshPlayIcon()
            aphPlayer.stop()
        } else {
            // The URL is checked before isPlay and the icon change. With an empty voiceUrl the
            // toast shows, and the play icon stays visible with isPlay still false.
            // voiceUrl stays null until showInfoData sees a response with userVoice. Before that,
            // tapping play only shows the failure toast.
            if (TextUtils.isEmpty(voiceUrl)) {
                ToastUtils.showToast("播放失败")
                return
            }
            isPlay = true
            refreshPlayIcon()
            aphPlayer.play(voiceUrl!!)
        }
    }

    /**
     * Hides the loading view and shows the content. The title defaults to "小姐姐" and is replaced
     * only when userInfo carries a gender: gender 1 gives "小哥哥", and any other value keeps the
     * default.
     */
    private fun showInfoData(getUserVoiceRsp: Voice.GetUserVoiceRsp) {
        vmlv.hide()
        val ctlContent = requireView().findViewById<ConstraintLayout>(R.id.ctl_content)
        ctlContent.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_character_label_title).text = String.format(getString(R.string.character_label_voice_title), "小姐姐")
        if (getUserVoiceRsp.hasUserInfo()) {
            val userInfo = getUserVoiceRsp.userInfo
            // The avatar is requested at 240 by 240 through URLUtils.buildImageUrl.
            val url = URLUtils.buildImageUrl(userInfo.avatar, 240, 240)
            requireView().findViewById<SimpleDraweeView>(R.id.title_sdv_avatar).setImageURI(url)

            if (getUserVoiceRsp.userInfo.hasGender()) {
                val text = if (getUserVoiceRsp.userInfo.gender == 1) "小哥哥" else "小姐姐"
                requireView().findViewById<TextView>(R.id.tv_character_label_title).text = String.format(getString(R.string.character_label_voice_title), text)
            }
        }

        if (getUserVoiceRsp.hasUserVoice()) {
            val userVoice = getUserVoiceRsp.userVoice
            voiceUrl = userVoice.voiceUrl
            // The overall score and the three property scores are shown as given, and each tag
            // group is made visible next to its text.
            val voiceScore = getUserVoiceRsp.userVoice.voiceSumScore
            requireView().findViewById<TextView>(R.id.tv_nickname).text = "综合：$voiceScore"
            val voiceProperty = getUserVoiceRsp.userVoice.voiceProperty
            requireView().findViewById<TextView>(R.id.tv_tag1).text = "音色 ${voiceProperty.voiceColorScore}"
            requireView().findViewById<androidx.constraintlayout.widget.Group>(R.id.group_tag1).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_tag2).text = "响度 ${voiceProperty.voiceLoudScore}"
            requireView().findViewById<androidx.constraintlayout.widget.Group>(R.id.group_tag2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_tag3).text = "音调 ${voiceProperty.voiceToneScore}"
            requireView().findViewById<androidx.constraintlayout.widget.Group>(R.id.group_tag3).visibility = View.VISIBLE

            // The asset folder is set before setAnimation so that the animation can resolve its
            // image assets.
            requireView().findViewById<SiLottieAnimationView>(R.id.sav_bg_voice).imageAssetsFolder = "anim/voice_bg_info/images/"
            requireView().findViewById<SiLottieAnimationView>(R.id.sav_bg_voice).setAnimation("anim/voice_bg_info/anim.json")
            requireView().findViewById<SiLottieAnimationView>(R.id.sav_bg_voice).playAnimation()

            if (getUserVoiceRsp.userVoice.voiceContentList != null) {
                // The waveform is capped at 300 samples: 450 entries give the first 300, and 120
                // entries give all 120; a null element becomes 0.
                val voiceDatas = IntArray(Math.min(getUserVoiceRsp.userVoice.voiceContentCount, 300))
                for (i in voiceDatas.indices) {
                    voiceDatas[i] = getUserVoiceRsp.userVoice.voiceContentList[i] ?: 0
                }
                requireView().findViewById<VoiceVolumeCompleteView>(R.id.vcv_voice).setVolumeData(voiceDatas)
            }
            // This block sits inside the hasUserVoice branch, so no tags are shown without a
            // voice. Only indexes 0 to 2 are displayed, and tags after the third are ignored. For
            // tv_ct_tag0 only the text is set, while tv_ct_tag1 and tv_ct_tag2 are also made
            // visible.
            val tags = getUserVoiceRsp.tagList
            if (tags.size > 0) {
                requireView().findViewById<LinearLayout>(R.id.ll_character_label).visibility = View.VISIBLE
                tags.forEachIndexed { index, s ->
                    run {
                        when (index) {
                            0 -> requireView().findViewById<TextView>(R.id.tv_ct_tag0).text = s
                            1 -> {
                                requireView().findViewById<TextView>(R.id.tv_ct_tag1).text = s
                                requireView().findViewById<TextView>(R.id.tv_ct_tag1).visibility = View.VISIBLE
                            }
                            2 -> {
                                requireView().findViewById<TextView>(R.id.tv_ct_tag2).text = s
                                requireView().findViewById<TextView>(R.id.tv_ct_tag2).visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * vmlv's retry text and listener, set up in onViewCreated, give the error state its way back
     * to observeVoiceResult.
     */
    private fun showMatchError(msg: String) {
        vmlv.showError(msg)
    }

    companion object
}
