/*
 * Lets the user record, play back, reset and submit a short voice clip for a skill, handing the
 * result back to the caller as a Skill.SkillAudio. Pressing the record button drives
 * VoiceTouchListener callbacks that start a delayed CustomAudioManager recording; release or
 * cancel stops it, and onRecordFinished decides from the cancel flag and the clip length whether
 * to keep the file. Two view model LiveData counters feed the seconds label, and one of them stops
 * recording at 14. The flags and the fields recordFilePath, recordFileDuration and currentAudio
 * are shared by the touch handlers, the audio callbacks and the click handlers. An audio passed in
 * through the intent takes precedence over a new recording for both playback and commit.
 */
package com.valletro.zalrivo.account.skill

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Skill
import com.valletro.zalrivo.account.R
import com.valletro.zalrivo.account.databinding.ActivityEditSkillAudioBinding
import com.valletro.zalrivo.account.skill.viewmodel.AddSkillViewModel
import com.valletro.zalrivo.common.base.BaseViewDataActivity
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.VoiceTouchListener
import com.xiaomi.channel.common.audio.CustomAudioManager
import com.xiaomi.gamecenter.sdk.AudioRecordListener
import com.xiaomi.gamecenter.sdk.click
import com.xiaomi.mopermission.MoPermission
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener

class EditSkillAudioActivity: BaseViewDataActivity<ActivityEditSkillAudioBinding>(){
    private lateinit var voiceTouchListener: VoiceTouchListener
    //是否录音取消
    private var isRecordCancel = false
    /**
     * Set only when a clip of at least 5000 ms finishes; resetAll clears both, and commit needs a
     * non-empty path and a non-zero duration.
     */
    private var recordFilePath: String? = null
    private var recordFileDuration = 0L
    //是否正在录制
    private var isRecording = false
    //是否正在播放
    private var isPlaying = false
    //开始录制的时间
    private var startRecordMills = 0L
    //当前的语音
    private var currentAudio: Skill.SkillAudio? = null
    private val viewModel by lazy {
        ViewModelProviders.of(this)[AddSkillViewModel::class.java]
    }
    private lateinit var audioManager:CustomAudioManager
    /**
     * Set to 1 by resetVoice, 2 when playback is requested, 3 when the play button stops playback
     * and 4 by resetAll.
     */
    private var currentState = 0
    /**
     * Posted with a 100 ms delay by startRecord; stopRecord removes it, so a release inside that
     * delay cancels the pending start.
     */
    private val startRecordRunnable = Runnable {
        audioManager.startRecord()
    }
    private val mBinding get() = binding

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_skill_audio
    }

    override fun initViews() {
        // The safe cast yields null when the extra is absent, which selects the empty record
        // layout further down.
        currentAudio = intent.getSerializableExtra(KEY_SKILL_AUDIO) as? Skill.SkillAudio
        audioManager = CustomAudioManager(this,object : AudioRecordListener {
            override fun onEndingRecord() {
                LogInfo.logTagged(TAG,"onEndingRecord。。正在结束录制")
            }

            override fun onRecordInitializationSucceed() {
                LogInfo.logTagged(TAG,"录音初始化成功...onRecordInitializationSucceed")
            }

            override fun onAudioCoderInitializationFailed() {
                LogInfo.logTagged(TAG,"录音AudioCoder初始化失败...AudioCoderInitializationFailed")
            }

            override fun onRecordInitializationCancelled() {
                Log.d(TAG, "录音初始化取消...onRecordInitializationCancelled")
            }

            override fun onRecordInitializationFailed() {
                LogInfo.logTagged(TAG,"录音失败了...RecordInitializationFailed")
                // Posted through mHandler so the UI reset runs there; it stops the counter, clears
                // isRecording and returns to the empty record layout.
                mHandler.post{
                    voiceTouchListener.isTooShort = true
                    viewModel.stopPlayDuration()
                    isRecording = false
                    toast("录音失败~如在房间，退出后再试")
                    resetAll()
                }
            }

            override fun onRecordFinished(path: String?, length: Long) {
                viewModel.stopPlayDuration()
                isRecording = false
                //录制取消
                if(isRecordCancel){
                    setStateRecordCancel()
                    stopFinishLoading()
                    return
                }
                mBinding.tvVoiceState.setText(R.string.account_voice_press_record)
                LogInfo.logTagged(TAG,"onRecordFinished...$length")
                //太短
                if(length < 5000L){
                    setStateRecordTooShort()
                    stopFinishLoading()
                    return
                }

                // Kept in milliseconds; the reset helpers later show recordDuration/1000-1 through
                // updateDuration, so 7800 gives 7-1=6, shown as "7s".
                viewModel.recordDuration = length
                recordFilePath = path
                recordFileDuration = length
                mBinding.groupVoiceReset.visibility = View.VISIBLE
                mBinding.groupVoiceCommit.visibility = View.VISIBLE

                setStateRecordFinish()
                stopFinishLoading()

                // Pairs with the true broadcast sent when recording started.
                sendAudioPlayBroadcast(false)
            }

            override fun onPlayBegin(p0: String?) {
                LogInfo.logTagged(TAG,"play begin...}")
                mBinding.tvVoiceDuration.text = "0s"
                stopPlayLoading()
                viewModel.startRecordDuration()
                sendAudioPlayBroadcast(true)
            }

            override fun onPlayEnd(p0: String?, p1: Boolean) {
                //播放结束
                LogInfo.logTagged(TAG,"play end...current thread${Thread.currentThread()}")
                // The isPlaying guard limits the reset to playback that this screen marked as
                // started.
                if(isPlaying){
                    resetVoiceLater()
                }
                //广播播放结束
                sendAudioPlayBroadcast(false)
            }

            override fun onRecordFailed() {
                LogInfo.logTagged(TAG,"录音失败了...")
                mHandler.post{
                    voiceTouchListener.isTooShort = true
                    viewModel.stopPlayDuration()
                    isRecording = false
                    toast("录音失败~如在房间，退出后再试")
                    resetAll()
                    sendAudioPlayBroadcast(false)
                }

            }

            override fun onRecordStart() {
                Log.d(TAG, "录音开始了...")
            }

        })

        voiceTouchListener = object : VoiceTouchListener() {
            override fun onTouchDown(): Boolean {
                Log.d(TAG, "onTouchDown...")
                // Both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are needed; otherwise the
                // permissions are requested, the empty callbacks do nothing, and the user must
                // press again.
                if (isGrantedRecord()) {
                    mBinding.ivVoiceCircle.visibility = View.VISIBLE
                    mBinding.tvVoiceState.setText(R.string.account_voice_recording)
                    isRecordCancel = false
                    startRecord()
                    // Stamped for isRecordTooShort, which measures the press length from this
                    // time.
                    startRecordMills = SystemClock.elapsedRealtime()
                    isRecording = true
                    return true
                } else {
                    MoPermission.requestNecessaryPermission(
                        this@EditSkillAudioActivity,
                        "权限申请",
                        "为了完成声音录制，请授权我们使用通话录音与内存读写权限，请在“设置-应用-Heyy-权限设置”中开启相关权限",
                        "取消",
                        object : OnRequestNecessaryPermissionListener {
                            override fun success(permissions: MutableList<String>?) {

                            }

                            override fun fail(permissions: MutableList<String>?) {

                            }
                        },
                        android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }

                return false
            }

            override fun onTouchMove(isMoveUp: Boolean) {
                // Only the label changes here; isRecordCancel is set in onTouchCancel.
                if (isMoveUp) {
                    mBinding.tvVoiceState.setText(R.string.account_voice_cancel_record)
                } else {
                    mBinding.tvVoiceState.setText(R.string.account_voice_recording)
                }
                Log.d(TAG, "onTouchMove")
            }

            override fun onTouchUp() {
                isRecordCancel = false
                // If the press lasted under 300 ms, recording stops at once and the UI resets with
                // no spinner. Otherwise, while recording, the spinner locks the button until
                // onRecordFinished calls stopFinishLoading.
                if (isRecordTooShort()) {
                    setStateRecordTooShort()
                    stopRecord()

                    stopFinishLoading()

                    viewModel.stopPlayDuration()
                    mBinding.tvVoiceState.setText(R.string.account_voice_press_record)
                } else if (isRecording) {
                    startFinishLoading()
                    stopRecord()
                }
                Log.d(TAG, "onTouchUp...")
                // Zeroing makes elapsedRealtime minus 0 large, so a later release without a new
                // press never counts as too short.
                startRecordMills = 0L

            }

            override fun onTouchCancel() {
                // Marks the clip for discarding in onRecordFinished; the rest mirrors onTouchUp,
                // except that a short press shows the cancel state.
                isRecordCancel = true
                if (isRecordTooShort()) {
                    setStateRecordCancel()
                    stopRecord()

                    stopFinishLoading()
                    viewModel.stopPlayDuration()
                } else if (isRecording) {
                    startFinishLoading()
                    stopRecord()
                }

                startRecordMills = 0L
                Log.d(TAG, "onTouchCancel...")

            }

        }

        mBinding.ivVoiceRecord.isClickable = true
        mBinding.ivVoiceRecord.setOnTouchListener(voiceTouchListener)
        // The 5 and 15 second values are hint text only; the 5000 ms check and the 14 cutoff in
        // the observer enforce them.
        mBinding.tvVoiceStateHint.text =
            getString(R.string.account_voice_record_hint,5L,15L)
        mBinding.tvVoiceDurationHint.text =
            getString(R.string.account_voice_record_duration_reject,5L)

        val duration = currentAudio?.duration?:0L
        // An existing audio opens straight into the play layout, with seconds from integer
        // division: 12500 ms shows "12s".
        if(null!= currentAudio){
            viewModel.recordDuration = duration
            mBinding.groupVoiceReset.visibility = View.VISIBLE
            mBinding.groupVoiceCommit.visibility = View.VISIBLE
            mBinding.ivVoicePlay.visibility = View.VISIBLE

            mBinding.ivVoiceRecord.visibility = View.INVISIBLE
            mBinding.tvVoiceState.setText(R.string.account_voice_record_play_hint)
            mBinding.tvVoiceStateHint.visibility = View.GONE

            mBinding.tvVoiceDuration.text="${duration/1000}s"
            mBinding.tvVoiceState.visibility = View.VISIBLE
        }else{
            //重新录制
            resetVoice()
        }
    }

    override fun initData() {
        mBinding.toolbar.getmBack()?.click {
            // The back arrow is ignored while recording, so an unfinished recording is never
            // abandoned from here.
            if(!isRecording) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }

        mBinding.ivVoiceReset.click {
            resetAll()
            sendAudioPlayBroadcast(false)
        }

        mBinding.ivVoicePlay.click {
            // Toggles playback. Stopping also posts resetVoiceLater so the icon and counter
            // revert.
            if(isPlaying){
                //还在播放，那么停止播放
                stopPlayLoading()
                audioManager.stopPlay()
                resetVoiceLater()
                currentState = 3
                mBinding.tvVoiceState.setText(R.string.account_voice_record_play_hint)
            }else{
                //播放
                currentAudio?.apply {
                    isPlaying = true
                    startPlayLoading()
                    requestPermissionAndPlay(audioManager,fileUrl)
                    currentState = 2

                    mBinding.tvVoiceState.setText(R.string.account_voice_record_playing_hint)
                    mBinding.ivVoicePlay.setImageResource(R.drawable.ic_voice_pause)
                }?:run {
                    //从录音中播放
                    recordFilePath?.apply {
                        requestPermissionAndPlay(audioManager,this)
                        currentState = 2
                        isPlaying = true

                        mBinding.tvVoiceState.setText(R.string.account_voice_record_playing_hint)
                        mBinding.ivVoicePlay.setImageResource(R.drawable.ic_voice_pause)
                    }?:run{
                        toast("还没有录制声音")
                        resetVoice()
                    }

                }
            }
        }

        mBinding.ivVoiceCommit.click {
            // A passed-in audio is returned unchanged; otherwise a new SkillAudio is built from
            // the local path and its duration in milliseconds.
            currentAudio?.apply {
                commitAudio(this)
            }?: run {
                if(!recordFilePath.isNullOrEmpty()&&recordFileDuration!=0L){
                    val skillAudio = Skill.SkillAudio.newBuilder()
                        .setFileUrl(recordFilePath)
                        .setDuration(recordFileDuration)
                        .build()
                    commitAudio(skillAudio)
                }else{
                    toast("请先录制语音")
                }
            }
        }

        // Runs while recording, because startRecord starts this counter. At it=14 the label reads
        // "15s" and recording is stopped, capping clips at about 15 seconds.
        viewModel.playDurationLiveData.observe(this,{
            Log.d(TAG, "current duration:$it")
            updateDuration(it)
            //录音中不能超过15秒
            if (it >= 14L) {
                voiceTouchListener.isTooShort = true
                stopRecord()
            }
        })

        // Counter started by onPlayBegin; it only updates the label.
        viewModel.recordDurationLiveData.observe(this,{
            Log.d(TAG, "play current duration:$it")
            updateDuration(it)
        })

    }

    /**
     * Releases both playback and recording when the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioManager.stopPlay()
        audioManager.stopRecord()
    }

    /**
     * Removing the runnable first keeps a pending delayed start from firing after the stop.
     */
    private fun stopRecord() {
        mBinding.ivVoiceCircle.visibility = View.INVISIBLE
        mHandler.removeCallbacks(startRecordRunnable)
        audioManager.stopRecord()
    }

    /**
     * Leaving the screen ends any recording or playback in progress.
     */
    override fun onPause() {
        super.onPause()
        audioManager.stopRecord()
        audioManager.stopPlay()
    }

    /**
     * Switches to the empty record layout at once. The counter stop, play icon, duration label and
     * isPlaying reset are posted to mHandler so they run after current callbacks.
     */
    private fun resetVoice() {
        mBinding.groupVoiceReset.visibility = View.GONE
        mBinding.groupVoiceCommit.visibility = View.GONE
        mBinding.ivVoicePlay.visibility = View.GONE

        mBinding.ivVoiceRecord.visibility = View.VISIBLE
        mBinding.tvVoiceState.setText(R.string.account_voice_press_record)
        mBinding.tvVoiceStateHint.visibility = View.VISIBLE
        currentState = 1
        mHandler.post{
            viewModel.stopRecordDuration()
            mBinding.ivVoicePlay.setImageResource(R.drawable.ic_voice_play)
            if(viewModel.recordDuration>0L){
                updateDuration(viewModel.recordDuration/1000-1)
            }

            isPlaying = false
        }
    }

    /**
     * Like resetVoice, but keeps the play layout and only restores the play hint, icon and total
     * duration.
     */
    private fun resetVoiceLater() {
        mHandler.post{
            viewModel.stopRecordDuration()
            mBinding.tvVoiceState.setText(R.string.account_voice_record_play_hint)
            mBinding.ivVoicePlay.setImageResource(R.drawable.ic_voice_play)
            if(viewModel.recordDuration>0L){
                updateDuration(viewModel.recordDuration/1000-1)
            }
            isPlaying = false
        }
    }

    /**
     * Undoes startFinishLoading, re-enabling the record button and its touch handling.
     */
    private fun stopFinishLoading(){
        mBinding.clvLoading.stopLoading()
        mBinding.clvLoading.visibility = View.GONE
        mBinding.ivVoiceRecord.isEnabled = true
        mBinding.ivVoiceRecord.alpha = 1f
        voiceTouchListener.canTouch = true
    }

    /**
     * Undoes startPlayLoading for the play button.
     */
    private fun stopPlayLoading(){
        mBinding.clvLoading.stopLoading()
        mBinding.clvLoading.visibility = View.GONE
        mBinding.ivVoicePlay.isEnabled = true
        mBinding.ivVoicePlay.alpha = 1f
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    /**
     * 发送广播通知外层，声音播放或者停止播放了
     */
    private fun sendAudioPlayBroadcast(isPlay: Boolean) {
        val intent = Intent()
        intent.putExtra("extra_play_state", isPlay)
        intent.action = "action.PLAY_VOICE"
        sendBroadcast(intent)
    }

    /**
     * Clears both audio sources, so play and commit find nothing until a new recording. The
     * duration labels are hidden after resetVoice has run.
     */
    private fun resetAll(){
        currentState = 4
        audioManager.stopPlay()
        stopRecord()
        stopPlayLoading()
        stopFinishLoading()
        recordFilePath = null
        recordFileDuration = 0L
        currentAudio = null
        resetVoice()
        mBinding.tvVoiceDuration.visibility = View.GONE
        mBinding.tvVoiceDurationHint.visibility = View.GONE
    }

    private fun startPlayLoading() {
        mBinding.clvLoading.visibility = View.VISIBLE
        mBinding.clvLoading.startLoading()
        mBinding.ivVoicePlay.isEnabled = false
        mBinding.ivVoicePlay.alpha = 0.6f
    }

    /**
     * Requests only WRITE_EXTERNAL_STORAGE before playing; the path may be the remote fileUrl or a
     * local recording. If refused, the spinner is hidden and the play button reverts.
     */
    private fun requestPermissionAndPlay(audioManager: CustomAudioManager, path: String) {
        MoPermission.requestNecessaryPermission(
            this,
            "权限申请",
            "为了完成播放，请授权我们使用读写权限，请在“设置-应用-Heyy-权限设置”中开启相关权限",
            "取消",
            object : OnRequestNecessaryPermissionListener {
                override fun success(permissions: MutableList<String>?) {
                    audioManager.playVoiceWithUrl(path)
                }

                override fun fail(permissions: MutableList<String>?) {
                    stopPlayLoading()
                    resetVoiceLater()
                }
            },
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Returns the audio under KEY_SKILL_AUDIO with RESULT_OK and closes the screen.
     */
    private fun commitAudio(audio: Skill.SkillAudio?) {
        val intent = Intent()
        intent.putExtra(KEY_SKILL_AUDIO, audio)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Adds one so a zero-based counter reads from 1: count 0 shows "1s".
     */
    private fun updateDuration(count: Long) {
        mBinding.tvVoiceDuration.text = "${count + 1}s"
    }

    /**
     * Hides both duration labels, then falls back to the empty record layout.
     */
    private fun setStateRecordCancel() {
        mBinding.tvVoiceDuration.visibility = View.GONE
        mBinding.tvVoiceDurationHint.visibility = View.GONE
        mBinding.tvVoiceState.setText(R.string.account_voice_press_record)

        resetVoice()
    }

    /**
     * Shows the minimum-length hint instead of the counter before resetting the layout.
     */
    private fun setStateRecordTooShort() {
        mBinding.tvVoiceDurationHint.visibility = View.VISIBLE
        mBinding.tvVoiceDuration.visibility = View.GONE

        resetVoice()
    }

    /**
     * Switches to the play, reset and commit layout once a clip is kept.
     */
    private fun setStateRecordFinish() {
        mBinding.groupVoiceReset.visibility = View.VISIBLE
        mBinding.groupVoiceCommit.visibility = View.VISIBLE
        mBinding.ivVoicePlay.visibility = View.VISIBLE

        mBinding.ivVoiceRecord.visibility = View.INVISIBLE
        mBinding.tvVoiceState.setText(R.string.account_voice_record_play_hint)
        mBinding.tvVoiceStateHint.visibility = View.GONE
    }

    private fun isGrantedRecord(): Boolean {

        return (MoPermission.checkPermission(this, android.Manifest.permission.RECORD_AUDIO)
                && MoPermission.checkPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))

    }

    /**
     * The counter starts and the true broadcast goes out immediately, but the audio capture starts
     * 100 ms later through startRecordRunnable.
     */
    private fun startRecord() {
        mBinding.tvVoiceDuration.visibility = View.VISIBLE
        mBinding.tvVoiceDurationHint.visibility = View.GONE
        mBinding.tvVoiceDuration.text = "0s"

        viewModel.startPlayDuration()
        sendAudioPlayBroadcast(true)
        mHandler.postDelayed(startRecordRunnable, 100L)

    }

    /**
     * A press shorter than 300 ms is treated as accidental; for example, released 250 ms after the
     * press it returns true.
     */
    private fun isRecordTooShort(): Boolean {
        return SystemClock.elapsedRealtime() - startRecordMills < 300L
    }

    /**
     * Locks the record button and its touch handling while the recorder finishes, until
     * onRecordFinished or a failure calls stopFinishLoading.
     */
    private fun startFinishLoading() {
        mBinding.clvLoading.visibility = View.VISIBLE
        mBinding.clvLoading.startLoading()
        mBinding.ivVoiceRecord.isEnabled = false
        mBinding.ivVoiceRecord.alpha = 0.6f
        voiceTouchListener.canTouch = false
    }
    companion object {
        private const val TAG = "EditVoiceActivity"
        private const val KEY_SKILL_AUDIO = "skillAudio"

        /**
         * A null audio opens the empty record layout; the result comes back to the caller's
         * onActivityResult with the given request code.
         */
        @JvmStatic
        fun start(context: Activity, reqeustCode: Int, audio: Skill.SkillAudio?) {
            val intent = Intent(context, EditSkillAudioActivity::class.java)
            intent.putExtra(KEY_SKILL_AUDIO, audio)
            context.startActivityForResult(intent, reqeustCode)
        }
    }


}
