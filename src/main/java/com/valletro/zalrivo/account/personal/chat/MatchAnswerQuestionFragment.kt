/*
 * Shows one matched question and lets the user answer it either with typed text or with a
 * hold-to-record voice clip that can be played back before sending. onCreate moves the target uid
 * and QuestionTiming from the arguments into the view model. onViewCreated wires the view-model
 * LiveData, event-bus events and click and touch listeners, and onResume starts the answer
 * deadline countdown. Recording is driven by VoiceTouch posting runnables on one shared Handler,
 * which share isRecordStarted and recordStartTime with the record LiveData observer. A match event
 * plays an animation, and its end runs a transaction on this fragment.
 */
package com.valletro.zalrivo.account.personal.chat

import android.Manifest
import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zalrivo.model.pb.VoiceQuestion
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valletro.zalrivo.account.personal.chat.push.AnswerEvent
import com.valletro.zalrivo.common.AppExecutors
import com.valletro.zalrivo.common.base.BaseFragment
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.InputManagerUtils
import com.valletro.zalrivo.im.audio.AphAudioTracker
import com.valletro.zalrivo.im.mxaudio.MXAudioTracker
import com.xiaomi.gamecenter.sdk.aie
import com.xiaomi.gamecenter.sdk.ServerTimeKt
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.xiaomi.mopermission.MoPermission
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener

import kotlinx.android.synthetic.main.fragment_answer_qustion.*

import timber.log.Timber

class MatchAnswerQuestionFragment : BaseFragment() {

    companion object {

        /**
         * Both values are read back in onCreate under the same keys; the cast there depends on the
         * QuestionTiming having been put as a Serializable here.
         */
        fun newInstance(targetUid: Long, questionTiming: VoiceQuestion.QuestionTiming): MatchAnswerQuestionFragment {
            return MatchAnswerQuestionFragment().apply {
                arguments = Bundle().apply {
                    putLong("key_user_id", targetUid)
                    putSerializable("key_question_item", questionTiming)
                }
            }
        }
    }

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this), so the
     * recorded file path, duration and timers live there rather than in the fragment.
     */
    private val viewModel: MatchAnswerQuestionViewModel by lazy {
        ViewModelProvider(this).get(MatchAnswerQuestionViewModel::class.java)
    }

    // 1 while a voice answer is playing
    private var currentState = 0
    /**
     * True from the moment mDownRunnable starts a recording until mUpRunnable finishes; it stops
     * repeated mDownRunnable posts from ACTION_MOVE starting twice, and gates the record LiveData
     * observer.
     */
    private var isRecordStarted = false
    /**
     * elapsedRealtime at record start, used to reject clips under 1000 ms; set back to -1 after
     * each release and in onDestroy.
     */
    private var recordStartTime = 0L
    /**
     * Stays 0 if the argument is missing; it is sent with every answer and posted with the timeout
     * failure event.
     */
    private var targetUid = 0L

    /**
     * Built on the first startPlay call, then released and set to null in onDestroy.
     */
    private var audioTracker: AphAudioTracker? = null
    /**
     * One listener instance is attached to fl_record_start; onDestroy sets its cancel flag so
     * later MOVE, UP and CANCEL events do nothing.
     */
    private val voiceTouch = VoiceTouch()
    /**
     * All record runnables are posted to this handler, so press, stop and LiveData-driven stops
     * run one after another in posting order.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, targetUid keeps 0 and no QuestionTiming is given to the view model; a
        // missing question entry makes the non-null cast throw.
        arguments?.let { bundle ->
            targetUid = bundle.getLong("key_user_id", 0L)
            viewModel.setQuestionTiming(bundle.getSerializable("key_question_item") as VoiceQuestion.QuestionTiming)
            Timber.i(">>>> 匹配答题  进入答题页面：targetUid: $targetUid, questionTiming：${viewModel.questionTiming}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_answer_qustion, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The level animations are only shown while a recording is running.
        voiceLineLoadingView_left.visibility = View.GONE
        voiceLineLoadingView_right.visibility = View.GONE

        tv_question.text = viewModel.questionTiming.question

        etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only changes how the send button looks; the click handler checks the text again.
                tv_send.isSelected = !s.isNullOrEmpty()
            }
        })

        // The answer result and the 15 s timeout both only clear the loading shown on voice
        // confirm.
        viewModel.getAnswerLiveData().observe(viewLifecycleOwner, Observer {
            hideLoading()
        })
        // Any emission while a recording runs ends it through the same path as lifting the finger.
        viewModel.getRecordLiveData().observe(viewLifecycleOwner, Observer {
            if (isRecordStarted) {
                handler.post(mUpRunnable)
            }
        })
        // The emitted value is shown as is; a null value clears the text.
        viewModel.getPlayLiveData().observe(viewLifecycleOwner, Observer {
            tv_time.text = it?.toString()
        })
        viewModel.getTimeoutLiveData().observe(viewLifecycleOwner, Observer {
            hideLoading()
        })

        // Either event counts as a successful match.
        LiveEventBus.get("match_receive_new_message").observe(viewLifecycleOwner, Observer {
            matchSuccess()
        })

        LiveEventBus.get("match_answer_notify", AnswerEvent::class.java).observe(viewLifecycleOwner, Observer {
            matchSuccess()
        })

        // The denial listener is empty; both record runnables check the permission again at touch
        // time, so a denied request only leads to a toast.
        if (!MoPermission.checkPermissions(mActivity, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MoPermission.requestNecessaryPermission(
                    mActivity, "请求权限",
                    "为了完成声音录制，请授权我们使用通话录音与内存读写权限，请在“设置-应用-Heyy-权限设置”中开启相关权限",
                    "取消", OnRequestNecessaryPermissionListener { },
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        ClickUtils.setOnSingleClickListener(match_layout) {
            InputManagerUtils.hideKeyboard(etText)
        }

        // Switching to text input also stops any clip that is playing.
        ClickUtils.setOnSingleClickListener(iv_button_input) {
            ll_input_container.visibility = View.VISIBLE
            iv_button_input.visibility = View.GONE
            InputManagerUtils.showKeyboard(etText)
            stopPlay()
        }

        // Stops playback, clears view-model state and starts the 15 s timeout before sending; text
        // answers pass an empty path and duration -1, while voice answers below pass empty text.
        ClickUtils.setOnSingleClickListener(tv_send) {
            if (etText.text.isNotEmpty()) {
                stopPlay()
                viewModel.reset()
                answerQuestionTimeout()
                viewModel.sendAnswer("", -1, etText.text.toString(), targetUid)
            } else {
                ToastUtils.showToast("请输入消息")
            }
        }

        //----- 录音相关 -----

        fl_record_start.setOnTouchListener(voiceTouch)

        // Returns to the record button and hides the preview; the recorded file path in the view
        // model is left as is.
        ClickUtils.setOnSingleClickListener(fl_record_cancel) {
            ll_record_result.visibility = View.GONE
            fl_record_start.visibility = View.VISIBLE
            ll_voice_preview.visibility = View.GONE
            stopPlay()
        }

        // The loading shown here is cleared by the answer LiveData, the timeout LiveData or a
        // match event.
        ClickUtils.setOnSingleClickListener(fl_record_confirm) {
            showLoading(false)
            stopPlay()
            viewModel.reset()
            answerQuestionTimeout()
            viewModel.sendAnswer(viewModel.filePath, viewModel.duration, "", targetUid)
        }

        ClickUtils.expandTouchArea(ivAudioPlay, ivAudioPlay, 100)
        // This and the preview row both call startPlay, so a second tap while playing stops the
        // clip.
        ivAudioPlay.setOnClickListener {
            startPlay(viewModel.filePath)
        }

        ll_voice_preview.setOnClickListener {
            startPlay(viewModel.filePath)
        }

        activity?.let {
            // A true status requests focus on etText after 30 ms; otherwise, if no text was typed,
            // the input row collapses back to the input button.
            aie.a(it) { status ->
                if (status == true) {
                    mHandler.postDelayed({
                        etText.requestFocus()
                        etText.requestLayout()
                    }, 30)
                } else {
                    if (etText.text.isEmpty()) {
                        ll_input_container.visibility = View.GONE
                        iv_button_input.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Leaving the screen stops playback and clears view-model state; onResume then starts the
     * countdown again from the server clock.
     */
    override fun onPause() {
        super.onPause()
        viewModel.reset()
        stopPlay()
    }

    override fun onResume() {
        super.onResume()
        startAnswerCountDown()
    }

    /**
     * The cancel flag makes VoiceTouch ignore any further events once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.reset()
        voiceTouch.isCancelTouchEvent = true
        recordStartTime = -1L
        isRecordStarted = false
        audioTracker?.release()
        audioTracker = null
    }

    /**
     * Remaining time is answerEndTime minus server now; for example an end time 60000 ms ahead
     * starts a countdown of 60000 ms with a 1000 ms step, while 0 or less posts targetUid as a
     * failure and finishes the activity.
     */
    private fun startAnswerCountDown() {
        // Without an end time the question is untimed: a lighter background and no timer.
        if (!viewModel.questionTiming.hasAnswerEndTime()) {
            match_layout.setBackgroundColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.color_F7F7F7_p95))
            Timber.i(">>>>进入非限时状态  ")
            showLimitStateUI(true)
            return
        }

        showLimitStateUI(false)
        match_layout.setBackgroundColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.color_F7F7F7))
        val timing = viewModel.questionTiming.answerEndTime - ServerTimeKt.serverNowMillis()
        if (timing <= 0) {
            Timber.i(">>>> 匹配答题 匹配答题时间超时, 立即关闭页面")
            LiveEventBus.get("match_question_failed").post(targetUid)
            viewModel.reset()
            activity?.finish()
        } else {
            Timber.i(">>>> 匹配答题 匹配答题开始进入倒计时")
            viewModel.startAnswerCountDown(timing, 1000L)
        }
    }

    /**
     * Started right before each send; its LiveData clears the loading if no answer result came
     * first.
     */
    private fun answerQuestionTimeout() {
        viewModel.startTimeoutCountDown(15 * 1000L)
    }

    /**
     * Called with true for untimed questions; the false branch shows only the timer and its label
     * and leaves the level animations alone.
     */
    private fun showLimitStateUI(isLimit : Boolean) {
        if (isLimit) {
            tv_time.visibility = View.INVISIBLE
            voiceLineLoadingView_left.visibility = View.GONE
            voiceLineLoadingView_right.visibility = View.GONE
            tv_countdown_label.visibility = View.GONE
        } else {
            tv_time.visibility = View.VISIBLE
            tv_countdown_label.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the question and input, then plays the match animation; the listener is added on each
     * call and its end runs hideFragment.
     */
    private fun matchSuccess() {
        Timber.i(">>>> 匹配答题  破冰成功")
        hideLoading()
        viewModel.reset()
        match_layout.visibility = View.INVISIBLE
        ll_input_container.visibility = View.INVISIBLE
        lotie_btn_match.visibility = View.VISIBLE
        lotie_btn_match.playAnimation()
        lotie_btn_match.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                hideFragment()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
    }

    /**
     * Does nothing when fragmentManager is null.
     */
    private fun hideFragment() {
        fragmentManager?.run {
            beginTransaction().run {
                b(this@MatchAnswerQuestionFragment)
                c()
            }
        }
    }

    /**
     * currentState turns 1 only in the tracker's onStart callback and back to 0 through
     * doStopPlayCallback, so a call while playing stops instead of restarting.
     */
    fun startPlay(filePath: String) {
        if (audioTracker == null) {
            audioTracker = AphAudioTracker().apply {
                setCallback(object : MXAudioTracker.Callback {
                    override fun onStart(path: String?) {
                        currentState = 1
                    }

                    override fun onStop(path: String?) {
                        doStopPlayCallback(path)
                    }
                })
            }
        }

        if (currentState == 1) {
            stopPlay()
            return
        }

        // The path is kept until the stop callback removes it.
        urlPathMap[filePath] = filePath
        audioTracker?.startTracking(filePath)
    }

    fun stopPlay() {
        // Does nothing before the first startPlay, since the tracker is created there.
        audioTracker?.stop()
    }

    /**
     * With a path, the map cleanup and state reset are posted to the main thread; with null, the
     * state is reset at once and an error is logged.
     */
    private fun doStopPlayCallback(path: String?) {
        if (path != null) {
            AppExecutors.postToMain {
                urlPathMap.remove(path)
                chatPlayerListener.onPlayStop()
            }
        } else {
            chatPlayerListener.onPlayStop()
            Timber.e("MatchAnswerQuestionFragment play error:%s", path)
        }
    }

    private fun showVoicePreview() {

    }

    private fun isAudioRecordPermissionGranted(): Boolean {
        return MoPermission.checkPermissions(mActivity, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**************** 录音按钮点击事件处理  ****************/

    private val mDownRunnable = Runnable {
        // Runs 50 ms after ACTION_DOWN and again on each slow ACTION_MOVE; once recording has
        // started, repeats only set the pressed background again.
        fl_record_start.setBackgroundResource(R.drawable.bg_match_question_record_press)
        if (isAudioRecordPermissionGranted()) {
            if (!isRecordStarted) {
                voiceLineLoadingView_left.visibility = View.VISIBLE
                voiceLineLoadingView_right.visibility = View.VISIBLE
                voiceLineLoadingView_left.startAnim()
                voiceLineLoadingView_right.startAnim()
                // Taken just before the recording starts, so the length check in mUpRunnable
                // measures from here.
                recordStartTime = SystemClock.elapsedRealtime()
                viewModel.startRecord()
                isRecordStarted = true
            }
        } else {
            toast(R.string.pchat_record_no_permission)
        }
    }

    private val mMoveRunnable = Runnable {
        // Releasing after an upward swipe runs the same stop path as a normal release.
        mUpRunnable.run()
    }

    /**
     * For example, a release 800 ms after start is under 1000: a toast is shown, the file path is
     * added to recordFilePaths and the recorder stops; at 1500 ms the recorder stops and the
     * result row and preview are shown. Without permission only the UI and flags are reset.
     */
    private val mUpRunnable = Runnable {
        fl_record_start.setBackgroundResource(R.drawable.bg_match_question_record_normal)
        voiceLineLoadingView_left.visibility = View.INVISIBLE
        voiceLineLoadingView_right.visibility = View.INVISIBLE
        voiceLineLoadingView_left.stopAnim()
        voiceLineLoadingView_right.stopAnim()
        if (isAudioRecordPermissionGranted()) {
            if (SystemClock.elapsedRealtime() - recordStartTime < 1000) { //录音时长小于1s
                toast(R.string.pchat_record_too_short)
                val filePath = viewModel.audioRecorder?.recordFilePath ?: ""
                if (!TextUtils.isEmpty(filePath)) {
                    viewModel.recordFilePaths.add(filePath)
                }
                viewModel.audioRecorder?.stop()
            } else {
                viewModel.audioRecorder?.stop()

                ll_record_result.visibility = View.VISIBLE
                fl_record_start.visibility = View.GONE

                ll_voice_preview.visibility = View.VISIBLE
                showVoicePreview()
            }
        }
        // Reset in every case so the next press can start a new recording.
        isRecordStarted = false
        recordStartTime = -1
    }

    private val mCancelRunnable = Runnable {
    }

    /**
     * Its only effect is to mark playback as stopped, which lets startPlay start a clip again.
     */
    private var chatPlayerListener = object {
        fun onPlayStop() {
            currentState = 0
        }
    }

    /**
     * Maps each playing path to itself, added in startPlay and removed when playback stops.
     */
    private val urlPathMap: MutableMap<String, String> by lazy { mutableMapOf<String, String>() }

    /**
     * Turns press, drag and release on the record button into posts of the record runnables, using
     * 50 ms and 50 px thresholds.
     */
    inner class VoiceTouch : View.OnTouchListener {
        var mDownY = 0F
        var mStartTime = 0L
        var isCancelTouchEvent = false

        /**
         * Returns true for every event so the button keeps getting the whole gesture.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                // The 50 ms delay lets a very short tap be undone in ACTION_UP before recording
                // starts.
                MotionEvent.ACTION_DOWN -> {
                    isCancelTouchEvent = false
                    mDownY = event.y
                    mStartTime = System.currentTimeMillis()
                    handler.postDelayed(mDownRunnable, 50)
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (isCancelTouchEvent) return true
                    val mMoveY = event.y
                    if ((System.currentTimeMillis() - mStartTime) >= 50) {
                        // Y grows downward, so for example a press at y=400 moved to y=330 gives
                        // 70 > 50 and counts as a swipe up.
                        if (mDownY - mMoveY > 50) {
                            isMoveUp = true
                            handler.post(mCancelRunnable)
                        } else {
                            isMoveUp = false
                            handler.post(mDownRunnable)
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (isCancelTouchEvent) return true
                    // A release within 50 ms removes the pending runnables, so a quick tap never
                    // records or shows a preview.
                    if ((System.currentTimeMillis() - mStartTime) > 50) {
                        if (isMoveUp) {
                            handler.post(mMoveRunnable)
                        } else {
                            handler.post(mUpRunnable)
                        }
                    } else {
                        handler.removeCallbacks(mUpRunnable)
                        handler.removeCallbacks(mDownRunnable)
                        handler.removeCallbacks(mCancelRunnable)
                    }

                    mDownY = 0F
                    mStartTime = 0L
                    isMoveUp = false
                    return true
                }
                // A cancelled gesture ends the recording through the same path as a release.
                MotionEvent.ACTION_CANCEL -> {
                    if (isCancelTouchEvent) return true
                    handler.post(mMoveRunnable)
                    mDownY = 0F
                    mStartTime = 0L
                    isMoveUp = false
                    return true
                }
            }
            return true
        }

        /**
         * Set by ACTION_MOVE and cleared on release or cancel; chooses which runnable ACTION_UP
         * posts.
         */
        private var isMoveUp = false
    }

}
