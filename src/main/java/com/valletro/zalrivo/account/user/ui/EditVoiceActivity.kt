/*
 * Lets the user record, play back, upload or delete a short voice intro. The screen starts from an
 * existing SpeechIntro passed in the Intent, or from an empty state. Touches on the record button
 * go to VoiceTouchCallback, which starts a ViewModel timer and, 100 ms later, the recorder. The
 * recorder reports back through AudioCallback, which keeps a take of at least 5000 ms in
 * recordFilePath and recordFileDuration. The activity and its callbacks share the flags
 * isRecording, isPlaying and isRecordCancel and the value startRecordMills, and the callbacks post
 * their screen changes to mHandler; upload and delete results come back through EditVoiceViewModel
 * LiveData observers.
 */
package com.valletro.zalrivo.account.user.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.User.SpeechIntro
import com.valletro.zalrivo.account.R
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.utils.DownloadManager
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.VoiceTouchListener
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.common.widget.AppBottomDialogFragment
import com.valletro.zalrivo.common.widget.CircleLoadingView
import com.valletro.zalrivo.common.widget.ToolBar
import com.xiaomi.channel.common.audio.CustomAudioManager
import com.xiaomi.gamecenter.sdk.AudioRecordListener
import com.xiaomi.gamecenter.sdk.click
import com.xiaomi.mopermission.MoPermission
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import com.zyyoona7.cozydfrag.callback.OnDialogClickListener

/**
 * Three layouts alternate: no voice (record button), recorded take (play, reset, commit) and
 * existing intro (play, reset, delete). The record button is INVISIBLE outside the first, so a new
 * take needs reset or a successful delete first, and both clear currentSpeechIntro.
 */
class EditVoiceActivity : BaseCompatActivity() {

    private lateinit var toolbar: ToolBar
    private lateinit var voiceStateCircleIv: ImageView
    private lateinit var voiceRecordIv: ImageView
    private lateinit var voicePlayIv: ImageView
    private lateinit var voiceStateTv: TextView
    private lateinit var voiceStateHintTv: TextView
    private lateinit var voiceDurationTv: TextView
    private lateinit var voiceDurationHintTv: TextView
    private lateinit var voiceResetIv: ImageView
    private lateinit var voiceResetTv: TextView
    private lateinit var resetGroup: Group
    private lateinit var voiceDeleteIv: ImageView
    private lateinit var voiceDeleteTv: TextView
    private lateinit var deleteGroup: Group
    private lateinit var voiceCommitIv: ImageView
    private lateinit var voiceCommitTv: TextView
    private lateinit var commitGroup: Group
    private lateinit var loadingView: CircleLoadingView

    private lateinit var audioManager: CustomAudioManager
    private lateinit var voiceTouchListener: VoiceTouchListener

    /**
     * Set by onTouchDown right after startRecord. Cleared when a take finishes, fails or is too
     * short; StartRecordTask and end() read it before acting.
     */
    private var isRecording: Boolean = false
    /**
     * Set when playback is requested and cleared by onPlayEnd, a failed permission or download, or
     * setStateNoVoice; onPlayEnd and DownloadCallback.onSuccess only act while it is still set.
     */
    private var isPlaying: Boolean = false
    /**
     * elapsedRealtime at touch down, reset to 0 by end(); isRecordTooShort measures from it.
     */
    private var startRecordMills: Long = 0
    /**
     * Together with recordFileDuration, set only in onRecordFinished for a take of at least 5000
     * ms and cleared by resetVoice; commit requires both.
     */
    private var recordFilePath: String? = null
    private var recordFileDuration: Long = 0
    /**
     * Written by end() from the kind of touch release, then read later by onRecordFinished and
     * setStateRecordFinish.
     */
    private var isRecordCancel = false

    /**
     * Null means there is no existing intro; when present, the play button prefers its URL over a
     * local take.
     */
    private var currentSpeechIntro: SpeechIntro? = null

    /**
     * Created on first use; ViewModelProviders keeps the instance across configuration changes.
     */
    private val viewModel: EditVoiceViewModel by lazy {
        ViewModelProviders.of(this).get(EditVoiceViewModel::class.java);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_voice)

        // Null when start was called without a SpeechIntro, since the extra is then stored as
        // null.
        currentSpeechIntro = intent.getSerializableExtra(CURRENT_SPEECH_INTRO) as SpeechIntro?

        toolbar = findViewById(R.id.toolbar)

        voiceStateCircleIv = findViewById(R.id.iv_voice_circle)
        voiceRecordIv = findViewById(R.id.iv_voice_record)
        voicePlayIv = findViewById(R.id.iv_voice_play)
        voiceStateTv = findViewById(R.id.tv_voice_state)
        voiceStateHintTv = findViewById(R.id.tv_voice_state_hint)
        // 5 and 15 are the bounds the code enforces: 5000 ms in onRecordFinished and the cutoff at
        // 14 in the duration observer, which displays as 15s.
        voiceStateHintTv.text =
            getString(R.string.account_voice_record_hint, 5L, 15L)

        voiceDurationTv = findViewById(R.id.tv_voice_duration)
        voiceDurationHintTv = findViewById(R.id.tv_voice_duration_hint)
        voiceDurationHintTv.text = getString(R.string.account_voice_record_duration_reject, 5L)

        voiceResetIv = findViewById(R.id.iv_voice_reset)
        voiceResetTv = findViewById(R.id.tv_voice_reset)
        resetGroup = findViewById(R.id.group_voice_reset)

        voiceDeleteIv = findViewById(R.id.iv_voice_delete)
        voiceDeleteTv = findViewById(R.id.tv_voice_delete)
        deleteGroup = findViewById(R.id.group_voice_delete)

        voiceCommitIv = findViewById(R.id.iv_voice_commit)
        voiceCommitTv = findViewById(R.id.tv_voice_commit)
        commitGroup = findViewById(R.id.group_voice_commit)

        loadingView = findViewById(R.id.clv_loading)

        // AudioCallback gets every recorder and player event and posts its UI work to mHandler.
        audioManager = CustomAudioManager(this, AudioCallback(this))
        voiceTouchListener = VoiceTouchCallback(this)
        voiceRecordIv.isClickable = true
        // Recording is driven by press, move and release through the touch listener rather than by
        // clicks.
        voiceRecordIv.setOnTouchListener(voiceTouchListener)

        if (currentSpeechIntro == null) {
            setStateNoVoice()
        } else {
            // Duration is in milliseconds; a missing speechAudio yields 0 and shows "0s".
            val duration = currentSpeechIntro?.speechAudio?.duration ?: 0L
            // Stored so that setStateNoVoice can show this intro's length again later.
            viewModel.defaultDuration = duration
            resetGroup.visibility = View.VISIBLE
            deleteGroup.visibility = View.VISIBLE
            commitGroup.visibility = View.GONE

            voicePlayIv.visibility = View.VISIBLE
            voiceRecordIv.visibility = View.INVISIBLE

            voiceStateTv.setText(R.string.account_voice_record_play_hint)
            voiceStateHintTv.visibility = View.GONE
            // Integer division truncates, e.g. 8500 ms shows as "8s".
            voiceDurationTv.text = "${duration / 1000}s"
            voiceDeleteTv.visibility = View.VISIBLE
        }

        // Back does nothing while isRecording is set, so the screen cannot close during a take.
        toolbar.getmBack()?.click {
            if (!isRecording) {
                finish()
            }
        }

        voiceDeleteIv.click {
            if (currentSpeechIntro != null) {
                showDeleteConfirm()
            } else {
                toast("没有需要删除的语音")
            }
        }

        voiceResetIv.click {
            trackClick("重录按钮点击", EVENT_CODE_RESET)
            resetVoice()
        }

        // Toggles playback on the same button; its icon switches between play and pause.
        voicePlayIv.click {
            if (isPlaying) {
                stopPlayLoading()
                audioManager.stopPlay()
                // Posts the switch back to the play layout. The loading view is already cleared on
                // the line above, so a stop during loading leaves no spinner.
                setStateRecordFinish()
                voiceStateTv.setText(R.string.account_voice_record_play_hint)
            } else {
                val currentIntro = currentSpeechIntro
                val speechAudio = currentIntro?.speechAudio
                val filePath = recordFilePath

                // An existing intro wins over a local take. A local take can only exist after
                // reset or delete, and both clear currentSpeechIntro.
                if (currentIntro != null && speechAudio != null) {
                    // play default or provided voice info
                    isPlaying = true
                    // Disables the play button until onPlayBegin or a failure, so no stop press
                    // can arrive while the file downloads.
                    startPlayLoading()
                    val playFileUrl = speechAudio.introFileUrl
                    playOrDownloadVoice(playFileUrl)
                    voiceStateTv.setText(R.string.account_voice_record_playing_hint)
                    voicePlayIv.setImageResource(R.drawable.ic_voice_pause)
                } else if (filePath != null) {
                    // The local take plays without the loading view, since no download is needed.
                    requestPermissionAndPlay(audioManager, filePath)
                    isPlaying = true
                    voiceStateTv.setText(R.string.account_voice_record_playing_hint)
                    voicePlayIv.setImageResource(R.drawable.ic_voice_pause)
                } else {
                    toast("还没有录制声音")
                    // Neither source exists, so fall back to the record layout.
                    setStateNoVoice()
                }
            }
        }

        voiceCommitIv.click {
            // Both values come only from a kept take; e.g. a 3000 ms take never sets them, so
            // commit shows this toast.
            if (recordFilePath.isNullOrEmpty() || recordFileDuration == 0L) {
                toast("请先录制语音")
            } else {
                if (!Connectivity.isConnected(this)) {
                    toast(R.string.connection_error)
                } else {
                    trackClick("确定按钮点击", EVENT_CODE_COMMIT)
                    showLoading(false)
                    // The result arrives on voiceAddedStatus, whose observer hides the loading
                    // again.
                    viewModel.uploadAudio(recordFilePath!!, recordFileDuration)
                }
            }
        }

        voiceDeleteIv.click {
            if (currentSpeechIntro == null) {
                toast("没有可删除语音")
            } else {
                trackClick("删除按钮点击", EVENT_CODE_DELETE)
                showDeleteConfirm()
            }
        }

        // The timer value is shown plus one, so 0 reads "1s". At 14 the screen reads "15s", the
        // upper bound in the hint, and recording stops.
        viewModel.recordCurrentDuration.observe(this, Observer {
            Log.d(TAG, "current duration:$it")
            updateDuration(it)
            if (it >= 14L) {
                // the maximum recording length is reached, stop recording
                voiceTouchListener.isTooShort = true
                // Only stops the recorder. isRecording stays set until onRecordFinished delivers
                // the take, so a later finger release takes no action.
                stopRecord()
            }
        })

        // Ticks start in onPlayBegin and stop in onPlayEnd through the ViewModel play timer.
        viewModel.currentPlayDuration.observe(this, Observer {
            Log.d(TAG, "play current duration:$it")
            updateDuration(it)
        })

        // On success the activity finishes, and finish reports RESULT_OK.
        viewModel.voiceAddedStatus.observe(this, Observer {
            hideLoading()
            if (it.isSuccess) {
                toast("声音已提交审核")
                finish()
            } else {
                LogInfo.logTagged(TAG, "create voice failed.retCode:${it.retCode},message:${it.message}")
                toast(it.message)
            }
        })

        viewModel.voiceDeletedStatus.observe(this, Observer {
            hideLoading()
            if (it.isSuccess) {
                // After a delete the screen returns to the empty record layout, and
                // currentSpeechIntro is cleared.
                resetVoice()
            } else {
                LogInfo.logTagged(TAG, "delete voice failed.retCode:${it.retCode},message:${it.message}")
                toast(it.message)
            }
        })
    }

    /**
     * Releases the recorder and player if the screen goes away mid-take or mid-play.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioManager.stopPlay()
        audioManager.stopRecord()
    }

    /**
     * A cached URL plays at once; otherwise DownloadCallback plays the downloaded file, or
     * restores the button on failure.
     */
    private fun playOrDownloadVoice(url: String) {
        if (DownloadManager.isUrlCached(url)) {
            //play downloaded file
            val filePath = DownloadManager.getDownloadFilePath(url)
            requestPermissionAndPlay(audioManager, filePath)
        } else {
            //download the file
            DownloadManager.download(url, DownloadCallback(this))
        }
    }

    /**
     * Only visibility and texts change here; recorded data is cleared by resetVoice, not by this
     * method.
     */
    private fun setStateNoVoice() {
        resetGroup.visibility = View.GONE
        deleteGroup.visibility = View.GONE
        commitGroup.visibility = View.GONE
        voicePlayIv.visibility = View.GONE

        voiceRecordIv.visibility = View.VISIBLE
        voiceStateTv.setText(R.string.account_voice_press_record)
        voiceStateHintTv.visibility = View.VISIBLE

        // Posted, so it runs after the caller's remaining lines. Because updateDuration adds one,
        // a defaultDuration of 8500 ms gives 8 - 1 = 7 and displays "8s".
        mHandler.post {
            viewModel.resetAllData()
            voicePlayIv.setImageResource(R.drawable.ic_voice_play)
            if (viewModel.defaultDuration > 0) {
                updateDuration(viewModel.defaultDuration / 1000 - 1)
            }
            isPlaying = false
        }
    }

    /**
     * Shows the minimum-length message in place of the counter before switching to the record
     * layout.
     */
    private fun setStateRecordTooShort() {
        voiceDurationHintTv.visibility = View.VISIBLE
        voiceDurationTv.visibility = View.GONE

        setStateNoVoice()
    }

    /**
     * Hides both duration texts, so a cancelled take leaves no counter behind.
     */
    private fun setStateRecordCancel() {
        voiceDurationTv.visibility = View.GONE
        voiceDurationHintTv.visibility = View.GONE
        voiceStateTv.setText(R.string.account_voice_press_record)

        setStateNoVoice()
    }

    /**
     * Posted so it follows any pending recorder callback. It first shows the play layout, then
     * falls back when the take is too short or cancelled. Because end() resets startRecordMills to
     * 0, isRecordTooShort is normally false by the time this runs.
     */
    private fun setStateRecordFinish() {
        mHandler.post {
            audioManager.stopRecord()
            stopFinishLoading()
            setStatePlay()
            if (isRecordTooShort()) {
                setStateRecordTooShort()
            } else if (isRecordCancel) {
                setStateRecordCancel()
            }
        }
    }

    /**
     * Layout for a fresh take: reset and commit, no delete, since nothing is uploaded yet.
     */
    private fun setStatePlay() {
        resetGroup.visibility = View.VISIBLE
        deleteGroup.visibility = View.GONE
        commitGroup.visibility = View.VISIBLE

        voicePlayIv.visibility = View.VISIBLE
        voiceRecordIv.visibility = View.INVISIBLE

        voiceStateTv.setText(R.string.account_voice_record_play_hint)
        voiceStateHintTv.visibility = View.GONE
    }

    /**
     * Stops all audio and loading first, so no late callback acts on the cleared fields. The
     * duration views are hidden last, after setStateNoVoice has set up its layout.
     */
    private fun resetVoice() {
        audioManager.stopPlay()
        stopRecord()
        stopPlayLoading()
        stopFinishLoading()

        recordFilePath = null
        recordFileDuration = 0
        currentSpeechIntro = null

        setStateNoVoice()

        voiceDurationTv.visibility = View.GONE
        voiceDurationHintTv.visibility = View.GONE
    }

    /**
     * Recording needs both microphone and storage permission; onTouchDown asks for both when
     * either is missing.
     */
    private fun isGrantedRecord(): Boolean {
        return MoPermission.checkPermission(this, Manifest.permission.RECORD_AUDIO) &&
                MoPermission.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Measured from touch down, e.g. down at 10000 ms and release at 10200 ms gives 200 < 300, too
     * short. Once startRecordMills is 0, any uptime above 300 ms reports false.
     */
    private fun isRecordTooShort(): Boolean {
        return SystemClock.elapsedRealtime() - startRecordMills < 300
    }

    /**
     * The timer starts now, but the recorder starts 100 ms later and only if isRecording is still
     * set. A release within that window therefore never opens the recorder.
     */
    private fun startRecord() {
        voiceDurationTv.visibility = View.VISIBLE
        voiceDurationHintTv.visibility = View.GONE
        voiceDurationTv.text = "0s"
        viewModel.startRecordTimer()
        sendAudioPlayBroadcast(true)
        mHandler.postDelayed(StartRecordTask(this), 100)
    }

    /**
     * Hides the recording ring; the finished take arrives later through onRecordFinished.
     */
    private fun stopRecord() {
        voiceStateCircleIv.visibility = View.INVISIBLE
        audioManager.stopRecord()
    }

    /**
     * Leaving the screen ends recording and playback, which then report through AudioCallback as
     * usual.
     */
    override fun onPause() {
        super.onPause()
        audioManager.stopRecord()
        audioManager.stopPlay()
    }

    /**
     * Only storage permission is asked for here; playback starts only from success.
     */
    private fun requestPermissionAndPlay(audioManager: CustomAudioManager, path: String) {
        MoPermission.requestNecessaryPermission(
            this, "权限申请", "为了完成播放，请授权我们使用读写权限，请在“设置-应用-Heyy-权限设置”中开启相关权限",
            "取消", object : OnRequestNecessaryPermissionListener {

                override fun success(permissions: List<String>) {
                    audioManager.playVoiceWithUrl(path)
                }

                // Restores the play button. Without an existing intro, it also goes back to the
                // recorded-take layout.
                override fun fail(permissions: List<String>) {
                    stopPlayLoading()
                    isPlaying = false
                    voicePlayIv.setImageResource(R.drawable.ic_voice_play)
                    if (currentSpeechIntro == null) {
                        setStateRecordFinish()
                    }
                    voiceStateTv.setText(R.string.account_voice_record_play_hint)
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Sent with true when recording starts and false when it ends or fails; the flag is in
     * extra_play_state.
     */
    private fun sendAudioPlayBroadcast(isPlay: Boolean) {
        val intent = Intent()
        intent.putExtra("extra_play_state", isPlay)
        intent.action = ACTION_PLAY_VOICE
        sendBroadcast(intent)
    }

    /**
     * The positive choice calls deleteVoice; the negative one only dismisses the dialog.
     */
    private fun showDeleteConfirm() {
        AppBottomDialogFragment.Builder()
            .setTitle(getString(R.string.account_voice_record_confirm_delete))
            .setNegativeText(getString(R.string.account_voice_record_confirm_cancel))
            .setPositiveText(getString(R.string.account_voice_record_delete))
            .setOnNegativeClickListener(NegativeClickListener())
            .setOnPositiveClickListener(PositiveClickListener(this))
            .build().show(supportFragmentManager)
    }

    /**
     * Callers pass a zero-based count, so the shown value is count + 1 seconds.
     */
    private fun updateDuration(count: Long) {
        voiceDurationTv.text = "${count + 1}s"
    }

    /**
     * Shares loadingView with startFinishLoading but disables only the play button.
     */
    private fun startPlayLoading() {
        loadingView.visibility = View.VISIBLE
        loadingView.startLoading()
        voicePlayIv.isEnabled = false
        voicePlayIv.alpha = 0.6f
    }

    private fun stopPlayLoading() {
        loadingView.stopLoading()
        loadingView.visibility = View.GONE
        voicePlayIv.isEnabled = true
        voicePlayIv.alpha = 1.0f
    }

    /**
     * Disables the record button and blocks new touches while the recorder finalises the take;
     * stopFinishLoading undoes both.
     */
    private fun startFinishLoading() {
        loadingView.visibility = View.VISIBLE
        loadingView.startLoading()
        voiceRecordIv.isEnabled = false
        voiceRecordIv.alpha = 0.6f

        voiceTouchListener.canTouch = false
    }

    private fun stopFinishLoading() {
        loadingView.stopLoading()
        loadingView.visibility = View.GONE
        voiceRecordIv.isEnabled = true
        voiceRecordIv.alpha = 1.0f

        voiceTouchListener.canTouch = true
    }

    /**
     * Every exit, including back and a successful upload, reports RESULT_OK to the caller of
     * start.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    /** Hears the recorder and the player; every change of the screen runs on the main thread. */
    private class AudioCallback(private val activity: EditVoiceActivity) : AudioRecordListener {
        /**
         * Callbacks with empty bodies need no reaction; both initialisation failures go through
         * onRecordFailed.
         */
        override fun onEndingRecord() {}

        override fun onRecordInitializationSucceed() {}

        override fun onAudioCoderInitializationFailed() = onRecordFailed()

        override fun onRecordInitializationCancelled() {}

        override fun onRecordInitializationFailed() = onRecordFailed()

        /**
         * Clears isRecording, shows a toast, resets all take and intro state, and announces that
         * recording ended.
         */
        override fun onRecordFailed() {
            activity.mHandler.post {
                activity.isRecording = false
                activity.toast("录音失败~如在房间，退出后再试")
                activity.resetVoice()
                activity.sendAudioPlayBroadcast(false)
            }
        }

        override fun onRecordStart() {}

        /**
         * Stops the timer first so the counter freezes at the take's length.
         */
        override fun onRecordFinished(path: String, length: Long) {
            activity.mHandler.post {
                activity.viewModel.stopRecordTimer()
                activity.isRecording = false
                activity.sendAudioPlayBroadcast(false)
                // A cancelled take is dropped even if it is long enough.
                if (activity.isRecordCancel) {
                    activity.setStateRecordCancel()
                    activity.stopFinishLoading()
                    return@post
                }
                // Shorter than the 5 seconds the hint asks for.
                if (length < 5000L) {
                    activity.setStateRecordTooShort()
                    activity.stopFinishLoading()
                    return@post
                }
                // Kept only here; setStateRecordFinish then shows the play layout with commit.
                activity.recordFilePath = path
                activity.recordFileDuration = length
                activity.setStateRecordFinish()
            }
        }

        /**
         * Playback has really started, so the loading ends and the play timer drives the counter.
         */
        override fun onPlayBegin(url: String?) {
            activity.mHandler.post {
                activity.stopPlayLoading()
                activity.voiceDurationTv.visibility = View.VISIBLE
                activity.viewModel.startPlayTimer()
            }
        }

        /**
         * Only restores the button while isPlaying is set, so a stop already handled elsewhere is
         * not repeated.
         */
        override fun onPlayEnd(url: String?, finish: Boolean) {
            activity.mHandler.post {
                activity.viewModel.stopPlayTimer()
                if (activity.isPlaying) {
                    activity.isPlaying = false
                    activity.stopPlayLoading()
                    activity.voicePlayIv.setImageResource(R.drawable.ic_voice_play)
                    activity.voiceStateTv.setText(R.string.account_voice_record_play_hint)
                }
            }
        }
    }

    /** Hold to record, slide up to cancel; a tap too short to record ends at once. */
    private class VoiceTouchCallback(private val activity: EditVoiceActivity) : VoiceTouchListener() {
        /**
         * Without permission the touch is refused. Both permission listener bodies are empty, so
         * the user must press again after granting.
         */
        override fun onTouchDown(): Boolean {
            if (!activity.isGrantedRecord()) {
                MoPermission.requestNecessaryPermission(activity, "权限申请",
                    "为了完成声音录制，请授权我们使用通话录音与内存读写权限，请在“设置-应用-Heyy-权限设置”中开启相关权限",
                    "取消", object : OnRequestNecessaryPermissionListener {
                        override fun success(permissions: List<String>) {}

                        override fun fail(permissions: List<String>) {}
                    }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return false
            }
            activity.voiceStateCircleIv.visibility = View.VISIBLE
            activity.voiceStateTv.setText(R.string.account_voice_recording)
            // Cleared on each new press so a previous cancel does not carry over.
            activity.isRecordCancel = false
            activity.startRecord()
            // Set after startRecord; the 100 ms delay in startRecord leaves room for these fields
            // to be set before StartRecordTask runs.
            activity.startRecordMills = SystemClock.elapsedRealtime()
            activity.isRecording = true
            return true
        }

        override fun onTouchMove(isMoveUp: Boolean) {
            activity.voiceStateTv.setText(if (isMoveUp) R.string.account_voice_cancel_record else R.string.account_voice_recording)
        }

        override fun onTouchUp() = end(false)

        override fun onTouchCancel() = end(true)

        /**
         * Every release stores the cancel flag and resets startRecordMills to 0.
         */
        private fun end(cancel: Boolean) {
            activity.isRecordCancel = cancel
            // Under 300 ms: clearing isRecording stops a pending StartRecordTask, and the layout
            // switches at once without waiting for the recorder.
            if (activity.isRecordTooShort()) {
                activity.isRecording = false
                activity.stopRecord()
                activity.viewModel.stopRecordTimer()
                if (cancel) activity.setStateRecordCancel() else activity.setStateRecordTooShort()
            } else if (activity.isRecording) {
                activity.startFinishLoading()
                activity.stopRecord()
            }
            activity.startRecordMills = 0L
        }
    }

    /** Starts the recorder (posted by startRecord). */
    private class StartRecordTask(private val activity: EditVoiceActivity) : Runnable {
        /**
         * Skips starting when the touch ended within the 100 ms delay.
         */
        override fun run() {
            if (activity.isRecording) {
                activity.audioManager.startRecord()
            }
        }
    }

    /** Plays the intro once it is downloaded, or puts the play button back. */
    private class DownloadCallback(private val activity: EditVoiceActivity) : com.xiaomi.gamecenter.sdk.DownloadCallback {
        /**
         * isPlaying may be cleared meanwhile, e.g. by setStateNoVoice, and then the file is not
         * played.
         */
        override fun onSuccess(filePath: String) {
            activity.mHandler.post {
                if (activity.isPlaying) {
                    activity.requestPermissionAndPlay(activity.audioManager, filePath)
                }
            }
        }

        /**
         * Puts the play button back because no file will play.
         */
        override fun onFailure() {
            activity.mHandler.post {
                activity.isPlaying = false
                activity.stopPlayLoading()
                activity.voicePlayIv.setImageResource(R.drawable.ic_voice_play)
                activity.toast(R.string.account_voice_download_fail)
            }
        }
    }

    /** Keeps the intro. */
    private class NegativeClickListener : OnDialogClickListener {
        override fun onClick(dialog: BaseDialogFragment, which: Int, requestId: Int) {
            dialog.dismissAllowingStateLoss()
        }
    }

    /** Deletes the intro; voiceDeletedStatus answers. */
    private class PositiveClickListener(private val activity: EditVoiceActivity) : OnDialogClickListener {
        /**
         * Loading stays up until the voiceDeletedStatus observer hides it.
         */
        override fun onClick(dialog: BaseDialogFragment, which: Int, requestId: Int) {
            dialog.dismissAllowingStateLoss()
            activity.showLoading(false)
            activity.viewModel.deleteVoice()
        }
    }

    companion object {

        const val TAG = "EditVoiceActivity"

        /**
         * Intent key shared by start and onCreate.
         */
        private const val CURRENT_SPEECH_INTRO = "current_speech_intro"

        private const val REQUEST_CODE_VOICE = 0x13

        /**
         * Action of the broadcast from sendAudioPlayBroadcast.
         */
        private const val ACTION_PLAY_VOICE = "action.PLAY_VOICE"

        /**
         * Event codes passed to trackClick for the reset, commit and delete taps.
         */
        private const val EVENT_CODE_RESET = "5.47.0.1.520"
        private const val EVENT_CODE_COMMIT = "5.47.0.1.518"
        private const val EVENT_CODE_DELETE = "5.47.0.1.519"

        /**
         * The caller receives RESULT_OK through its activity result for requestCode when this
         * screen finishes.
         */
        @JvmStatic
        fun start(context: Activity, requestCode: Int, speechIntro: SpeechIntro? = null) {
            val intent = Intent(context, EditVoiceActivity::class.java)
            intent.putExtra(CURRENT_SPEECH_INTRO, speechIntro)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
