/*
 * Records a voice clip, lets the user play it back, and submits it for audit. Taps on rl_play move
 * actionState from IDLE to RECORDING to COMPLETE through startRecord and stopRecord, and refreshUi
 * redraws the views from that state. RecordManager callbacks fill mRecordPath, mRecordDuration and
 * voiceList, and the commit button hands these to VoiceViewModel. A successful save starts a
 * Handler-driven CustomRunnable that polls the audit about once a second, and also feeds the
 * recorded file to IFlyTekAudioManager for speech recognition. The audit reply sends the
 * recognized text and closes the screen, while onPause and onDestroy stop recording, playback and
 * pending callbacks.
 */
package com.valletro.zalrivo.voicematch.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.BaseMessageActivity
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.recorder.MediaPlayerManager
import com.valletro.zalrivo.common.recorder.RecordManager
import com.valletro.zalrivo.common.recorder.core.RecordConfig
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.common.utils.log.TLog
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.voicematch.viewmodel.VoiceRecorderUIModel
import com.valletro.zalrivo.voicematch.viewmodel.VoiceViewModel
import com.xiaomi.audioengine.IFlyTekAudioManager
import com.xiaomi.gamecenter.sdk.RecordDataListener
import com.xiaomi.gamecenter.sdk.RecordFftDataListener
import com.xiaomi.gamecenter.sdk.RecordResultListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.xiaomi.gamecenter.sdk.onClick
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_voicematch_recorder.*
import qiu.niorgai.StatusBarCompat
import timber.log.Timber

class VoiceRecorderActivity : BaseMessageActivity(){

    companion object {
        private val TAG: String = VoiceRecorderActivity::class.java.simpleName
    }

    /**
     * Shared singleton. The listeners set on it in onCreate are cleared in onDestroy so it keeps
     * no reference to this activity.
     */
    private val recordManager = RecordManager.getInstance()
    private lateinit var mediaPlayerManager: MediaPlayerManager
    private var isPlay = false //如果正在播放则按钮状态为暂停

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voicematch_recorder)
        StatusBarCompat.a(this, true)

        mediaPlayerManager = MediaPlayerManager()
        // Resets the play state when playback ends. refreshUi touches views, so it is skipped once
        // the activity is destroyed.
        mediaPlayerManager.onCompletionListener = MediaPlayer.OnCompletionListener {
            isPlay = false
            stopPlayCountDown()
            if (!isDestroyed) {
                refreshUi()
            }
        }

        //初始化录音服务 - 获取 application 后
        recordManager.init(application, false)

        // 修改录音格式
        RecordManager.changeFormat(RecordConfig.RecordFormat.WAV)
        // Safe calls mean the sample rate and channel count are left unchanged when
        // getRecordConfig returns null. All of these settings are applied before
        // recordManager.start is ever called.
        RecordManager.getRecordConfig()?.sampleRate = RecordConfig.SampleRate.middle.rate
        RecordManager.getRecordConfig()?.channelCount = 2
        RecordManager.changeRecordDir(filesDir.toString() + "/voices_match/")

        recordManager.setRecordResultListener(RecordResultListener { result ->
            mRecordPath = result.absolutePath
            // Whole seconds measured from startRecordTime, set in startRecord, to when the result
            // arrives. Integer division truncates, so 12.8 s becomes 12.
            mRecordDuration = (SystemClock.elapsedRealtime() - startRecordTime) / 1000
        })

        recordManager.setRecordFftDataListener(RecordFftDataListener { data ->
            if (data != null) {
                // Stores only the size of each FFT frame, not its values. Null frames are skipped,
                // and the list is cleared at the start of every recording.
                voiceList.add(data.size)
            }
        })
        recordManager.setRecordDataListener(RecordDataListener {
        })

        if (intent != null) {
            // Defaults to false when the extra is missing.
            isFirst = intent.getBooleanExtra("voice_is_first", false)
        }
        // 初始化框架布局
        actionState = ActionState.IDLE
        refreshUi()
        ivBack.setOnClickListener {
            finish()
        }
        // Acts only in COMPLETE. Playback and its countdown are stopped before the upload begins.
        iv_voice_commit.onClick {
            if (actionState == ActionState.COMPLETE) {
                stopPlayCountDown()
                mediaPlayerManager.stop()
                isPlay = false
                showLoading(true)
                // Loading is shown before this check. With an empty path nothing is submitted and
                // the loading is hidden again.
                if (mRecordPath.isEmpty()) {
                    hideLoading()
                    return@onClick
                }
                // The fourth argument is always an empty list. The emotion type falls back to 0
                // when there is no current user or the user's value is null.
                viewModel.commitVoice(mRecordPath, mRecordDuration, voiceList, mutableListOf(),
                    UserManager.getInstance().currentUser?.voiceEmotionType ?: 0)
            }
        }

        // Only the state and UI are reset. The file and mRecordPath stay as they are until the
        // next recording's result replaces them.
        iv_voice_delete.onClick {
            if (actionState == ActionState.COMPLETE) {
                stopPlayCountDown()
                mediaPlayerManager.stop()
                actionState = ActionState.IDLE
                refreshUi()
            }
        }

        // 保存成功
        // A saved voice starts the one-second audit polling loop, and recognition runs only if the
        // recognizer has not yet returned text. The saved voice's reply (SaveUserVoiceRsp) carries
        // no voice id, so the poll asks with none.
        viewModel.submitVoiceLiveData.observe(this, Observer {
            // Failures are handled by the second observer on the same LiveData below.
            if (!it.success) {
                return@Observer
            }
            // A new runnable is made for each save, so pullCount starts again from 0.
            mSubmitHandlerRunnable = CustomRunnable()
            // LiveData delivers values only after the activity starts, by which time
            // mSubmitHandler has been assigned below. The first poll runs after 1000 ms.
            mSubmitHandler?.postDelayed(mSubmitHandlerRunnable, 1000)
            if (mRecognizeContent.isNullOrEmpty()) {
                audioRecognize()
            }
        })

        //轮询声音结果
        mSubmitHandler = Handler()
        // Once the audit answers, the polling stops, the voice's emotion type is asked and the
        // screen closes.
        viewModel.getSubmitVoiceStatusLiveData.observe(this, Observer {
            // Loading is shown before the success check, so it stays visible when the reply is a
            // failure.
            showLoading(true)
            if (!it.success) {
                return@Observer
            }
            mSubmitHandler?.removeCallbacks(mSubmitHandlerRunnable)
            // A fresh observer is attached for each status reply that arrives.
            viewModel.commitVoiceContent(mRecognizeContent.orEmpty()).observe(this, Observer {
                hideLoading()
                finish()
            })
        })
        // Handles only failed saves: hides loading and shows the reply's message as a toast.
        viewModel.submitVoiceLiveData.observe(this, Observer {
            if (it.success) {
                return@Observer
            }
            hideLoading()
            toast(it.message as String)
        })
        // Behaviour depends on the state: IDLE starts recording, RECORDING stops it, COMPLETE
        // toggles playback, and COUNTDOWN does nothing.
        rl_play.setOnClickListener {
            when (actionState) {
                ActionState.IDLE -> startRecord()
                ActionState.RECORDING -> stopRecord()
                ActionState.COMPLETE -> {
                    // Playback is skipped silently when no file was produced or it has been
                    // removed.
                    if (TextUtils.isEmpty(mRecordPath) || !File(mRecordPath).exists()) {
                        return@setOnClickListener
                    }
                    if (isPlay) {
                        mediaPlayerManager.pause()
                        voice_anim_play.pauseAnimation()
                        stopPlayCountDown()
                        isPlay = false
                        sendAudioPlayBroadcast(false)
                    } else {
                        mediaPlayerManager.setDataSource(mRecordPath)
                        mediaPlayerManager.start()
                        voice_anim_play.playAnimation()
                        // The countdown always starts again from the full mRecordDuration, even
                        // when resuming.
                        startPlayCountDown()
                        isPlay = true
                        sendAudioPlayBroadcast(true)
                    }
                }
                else -> {
                }
            }
        }

        rl_guide.visibility = View.GONE

        val voiceRecorderUIModel = ViewModelProviders.of(this).get(VoiceRecorderUIModel::class.java)
        voiceRecorderUIModel.getVoiceWords().observe(this, Observer {
            // Each word is shown on its own line.
            tv_voice_words.text = it.joinToString("\n")
        })

        //音频引擎
        IFlyTekAudioManager.init(this,object : IFlyTekAudioManager.OnRecordListener{
            override fun onStart() {
                Timber.v("====》科大讯飞语音识别 开始")
                mRecognizeContent = ""
            }

            override fun onDynamicResult(content: String?) {
                hideLoading()
                TLog.log("====》科大讯飞语音识别 $content")
                mRecognizeContent = content
            }

            override fun onStop(success: Boolean) {
                TLog.log("====》科大讯飞语音识别 结束")
            }

            override fun onError(message: String) {
                hideLoading()
                Timber.v("====》科大讯飞语音识别 $message")
                toast(message)
            }

        })

    }

    /**
     * 录制完成
     */
    private fun stopRecord() {
        // The state is set before refreshUi so that the COMPLETE views are drawn. The time shown
        // there comes from mRecordDuration, which the result listener fills.
        actionState = ActionState.COMPLETE
        Timber.d("声音大小：" + voiceList.size)
        viewModel.stopRecordDuration()

        //停止录制，关闭服务
        recordManager.stopService()

        AppEventTrack.getInstance().trackElementClick("录制完成点击", "5.60.0.1.4017")

        refreshUi()

    }

    private fun startRecord() {
        actionState = ActionState.RECORDING
        startRecordTime = SystemClock.elapsedRealtime()
        // Cleared so that frame sizes from an earlier take are not submitted with this one.
        voiceList.clear()
        viewModel.startRecordDuration()
        refreshUi()
        mSubmitHandler?.postDelayed({
        }, 500)

        //启动服务
        recordManager.start()

        val map = ArrayMap<String, String>()
        // Requires getAssetIds to return at least three entries, because index 2 is read.
        map["asset_id"] = "${VoiceRecorderUIModel.getAssetIds()[2]}"
        AppEventTrack.getInstance().trackEvent("5.60.0.1.4038", map)


    }

    private fun refreshUi() {
        // Each branch sets only the views that differ for that state. For example, RECORDING
        // leaves iv_voice_commit unchanged, and it is already INVISIBLE coming from IDLE.
        when (actionState) {
            ActionState.IDLE -> {
                container_countdown.visibility = View.GONE
                iv_voice_delete.visibility = View.INVISIBLE
                iv_voice_commit.visibility = View.INVISIBLE
                tv_state.visibility = View.INVISIBLE
                iv_operation_tips.setImageDrawable(resources.getDrawable(R.drawable.ic_voice_recorder_start))
                iv_action_state.setImageResource(R.drawable.voice_recorder_record_mic)
                voice_anim_wave.cancelAnimation()
                voice_anim_wave.visibility = View.INVISIBLE
                voice_anim_play.cancelAnimation()
                voice_anim_play.setProgress(0f)
                isPlay = false
                // The circle's progress is measured in seconds, set by startPlayCountDown.
                record_circle.max = 30
                record_circle.progress = 0
            }
            ActionState.COUNTDOWN -> {
                container_countdown.visibility = View.VISIBLE
                iv_voice_delete.visibility = View.INVISIBLE
                tv_time_title.visibility = View.VISIBLE
                iv_operation_tips.setImageDrawable(resources.getDrawable(R.drawable.ic_voice_recorder_start))
                tv_state.setText(R.string.voice_match_state_record)
                record_circle.max = 30
                record_circle.progress = 0
            }
            ActionState.RECORDING -> {
                iv_voice_delete.visibility = View.INVISIBLE
                tv_state.visibility = View.VISIBLE
                iv_operation_tips.setImageDrawable(resources.getDrawable(R.drawable.ic_voice_recorder_pause))
                tv_state.setText(R.string.voice_match_state_record_stop)
                voice_anim_wave.cancelAnimation()
                voice_anim_wave.progress = 0F
                voice_anim_wave.playAnimation()
                voice_anim_wave.visibility = View.VISIBLE
                iv_action_state.setImageResource(R.drawable.voice_recorder_record_pause)
            }
            ActionState.COMPLETE -> {
                isPlay = false
                container_countdown.visibility = View.GONE
                iv_voice_delete.visibility = View.VISIBLE
                // COMPLETE is the only state that shows both the delete and commit buttons.
                iv_voice_commit.visibility = View.VISIBLE
                tv_state.visibility = View.VISIBLE
                tv_state.text = getTimeStr(mRecordDuration)
                iv_operation_tips.setImageDrawable(resources.getDrawable(R.drawable.ic_voice_recorder_play))
                voice_anim_wave.cancelAnimation()
                voice_anim_wave.visibility = View.INVISIBLE
                voice_anim_play.cancelAnimation()
                voice_anim_play.progress = 0F
                iv_action_state.setImageResource(R.drawable.voice_recorder_play_start)
            }
        }
    }

    /**
     * Formats a count of seconds into the seconds field after a fixed "00:". For example, 7 gives
     * "00:07", 45 gives "00:45", and 0 or any negative value gives "00:00".
     */
    private fun getTimeStr(time: Long): String {
        if (time <= 0) {
            return "00:00"
        }
        val sb = StringBuilder("00:")
        if (time >= 10) {
            sb.append(time)
        } else {
            sb.append("0" + time)
        }
        return sb.toString()
    }


    private var mCountDownDisposable: Disposable? = null
    private var mRecordDuration = 0L//录制音频的最终时长
    private var startRecordTime = 0L
    private var playCountDownDisposable: Disposable? = null
    private var isFirst = false

    private var mSubmitHandler: Handler? = null//提交音频消息【定时机制】
    private var mSubmitHandlerRunnable: Runnable? = null
    private var mSubmitVoiceId = 0L
    private var mRecordPath = ""//录制音频保存路径

    private var mRecognizeContent: String? = ""//讯飞语音识别内容

    /**
     * 停止播放倒计时
     */
    private fun stopPlayCountDown() {
        // Safe to call when no countdown exists or it is already disposed.
        playCountDownDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    private val voiceList = mutableListOf<Int>()//保存外部录音结束端点的所有音频大小

    /**
     * Polls the audit status by rescheduling mSubmitHandlerRunnable, which is this same instance,
     * every 1000 ms. When pullCount is 0 through 7, the run sends a request and reschedules, so up
     * to 8 requests are made. On the ninth run loading is hidden and polling ends. With no
     * connection, polling ends at once.
     */
    inner class CustomRunnable : Runnable {
        private var pullCount = 0
        override fun run() {
            //判断网络状态
            if (!Connectivity.isConnected(this@VoiceRecorderActivity)) {
                toast(R.string.connection_error)
                hideLoading()
                return
            }
            // Worked example: runs 1 to 8 poll, and run 9 (pullCount 8) stops.
            if (pullCount < 8) {
                viewModel.getAuditVoice(mSubmitVoiceId)
                mSubmitHandler?.postDelayed(mSubmitHandlerRunnable, 1000)
            } else {
                hideLoading()
            }
            pullCount++
        }
    }

    private var actionState = ActionState.IDLE

    /**
     * Created lazily on first use, which is the observer registration in onCreate.
     */
    private val viewModel: VoiceViewModel by lazy {
        ViewModelProviders.of(this).get(VoiceViewModel::class.java)
    }

    /**
     * Stops the recording service and tells listeners playback stopped. A finished recording stays
     * in COMPLETE with playback halted, while any other state, including a recording in progress,
     * falls back to IDLE.
     */
    override fun onPause() {
        super.onPause()
        mCountDownDisposable?.dispose()

        //停止录制，关闭服务
        recordManager.stopService()


        viewModel.stopRecordDuration()
        sendAudioPlayBroadcast(false)
        if (actionState == ActionState.COMPLETE) {
            stopPlayCountDown()
            mediaPlayerManager.stop()
            refreshUi()
        } else {
            actionState = ActionState.IDLE
            refreshUi()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending poll and posted block on this handler.
        mSubmitHandler?.removeCallbacksAndMessages(null)
        mCountDownDisposable?.dispose()
        // Releases the player and drops the completion callback so no later refreshUi can reach
        // destroyed views.
        mediaPlayerManager.mediaPlayer?.apply {
            stop()
            release()
            mediaPlayerManager.mediaPlayer = null
        }
        mediaPlayerManager.onCompletionListener = null
        IFlyTekAudioManager.destroy()

        //将回调置为null
        recordManager.setRecordDataListener(null)
        recordManager.setRecordFftDataListener(null)
        recordManager.setRecordResultListener(null)
    }

    /**
     * 录音状态
     */
    enum class ActionState {
        IDLE, COUNTDOWN, RECORDING, COMPLETE
    }

    /**
     * Broadcasts action.PLAY_VOICE with extra_play_state set to whether playback is now running.
     */
    private fun sendAudioPlayBroadcast(isPlay: Boolean) {
        val mIntent = Intent()
        mIntent.putExtra("extra_play_state", isPlay)
        mIntent.action = "action.PLAY_VOICE"
        sendBroadcast(mIntent)
    }

    /**
     * Grows the view from 10% scale and fades it in, with all three animations running together
     * for 500 ms on a decelerating curve.
     */
    fun numAnim(view: View) {
        val animator0 = ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 1f)
        val animator1 = ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 1f);
        animator0.duration = 500;
        animator1.duration = 500;
        //透明度动画
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alpha.duration = 500;

        val animatorSet = AnimatorSet();
        animatorSet.play(animator0).with(animator1).with(alpha);//三个动画同时开始
        animatorSet.interpolator = DecelerateInterpolator();
        animatorSet.start();
    }

    /**
     * Restarts the tick: interval emits 0 after 1 s, then 1, 2 and so on, each mapped to the
     * remaining seconds. With a duration of 5, the first tick shows "00:05" with progress 0, then
     * "00:04" with progress 1. So the text counts down while the circle shows elapsed seconds.
     * Errors are ignored, and on completion refreshUi restores the state's views.
     */
    private fun startPlayCountDown() {
        stopPlayCountDown()
        val duration = mRecordDuration
        Timber.d("播放总时长：" + duration)
        playCountDownDisposable = Flowable.interval(1, TimeUnit.SECONDS, Schedulers.computation())
            .take(duration + 1, TimeUnit.SECONDS)
            .map {
                duration - it
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                tv_state?.text = getTimeStr(it)
                record_circle.progress = (duration - it).toInt()
            }, {

            }, {
                refreshUi()
            })
    }

    /**
     * Reads the whole recorded file into memory, with its length cast to Int, and passes the bytes
     * to the recognizer. Loading is shown only after a successful write, and results arrive
     * through the listener set in onCreate. Errors are only logged.
     */
    private fun audioRecognize() {
        if (TextUtils.isEmpty(mRecordPath)) {
            TLog.e("语音识别文件不存在")
            return
        }
        try {
            val file = File(mRecordPath)
            val audioLength = file.length().toInt()
            val audioData = ByteArray(audioLength)
            //读取已录制的音频流
            val inputStream = BufferedInputStream(FileInputStream(file))
            inputStream.use { it.read(audioData, 0, audioLength) }
            //写入音频流
            IFlyTekAudioManager.writeAudioFile(audioData, 0, audioLength)
            showLoading(false)
        } catch (e: FileNotFoundException) {
            TLog.e("语音识别文件错误", e.toString())
            e.printStackTrace()
        } catch (e: Exception) {
            TLog.e("语音识别：", e.toString())
        }

    }

}
