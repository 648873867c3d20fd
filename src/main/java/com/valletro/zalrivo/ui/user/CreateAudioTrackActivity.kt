/*
 * Records speech through IFlyTekAudioManager for at most 30 seconds, shows the live transcript as
 * short rows in a list, and on stop either opens EditAudioTrackSubtitlesActivity with the result
 * or resets the screen. A tap on record_btn asks for permissions and starts recording, or stops
 * it; the manager's listener callbacks then drive the UI. The shared recording flag is set true
 * only in onStart and cleared in onStop's delayed block, onError and onDestroy. A 30-second
 * progress animator drives the timer text and the circle, and stops recording when it runs out.
 * Play state true or false is broadcast on "action.PLAY_VOICE" as recording starts and ends.
 */
package com.valletro.zalrivo.ui.user

import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.recyclerview.widget.LinearLayoutManager

import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.xiaomi.audioengine.IFlyTekAudioManager
import com.xiaomi.gamecenter.sdk.click
import com.xiaomi.mopermission.MoPermission
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener
import kotlinx.android.synthetic.main.activity_create_audio_track.*

class CreateAudioTrackActivity : BaseCompatActivity() {
    // Set true only by the manager's onStart. onStop clears it 500 ms later, so a tap in that gap
    // still takes the stop path, where stopRecording acts only while isListening() is true.
    var recording = false
    // onCreate gives this a 30000 ms duration and a linear interpolator, so the animated value
    // tracks elapsed milliseconds; for example, 12.5 s in, it is 12500.
    private val progressAnimator = ObjectAnimator.ofInt(0, 30000)
    // Assigned at the end of onCreate; onDynamicResult and onStop reach it through getAdapter.
    private lateinit var adapter: CreateAudioAdapter

    companion object {

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, CreateAudioTrackActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Reached from a tap while recording and from the animator's natural end. The loading
         * shown here is hidden by hideLoading in onStop's delayed block.
         */
        private fun stopRecording(activity: CreateAudioTrackActivity) {
            if (IFlyTekAudioManager.isListening()) {
                activity.showLoading(false)
                IFlyTekAudioManager.stopRecord()
            }
        }

        /**
         * Sends true from onStart and false from onStop's delayed block, and from onError only
         * when recording was already true.
         */
        private fun broadcastPlayState(activity: CreateAudioTrackActivity, isPlay: Boolean) {
            val intent = Intent()
            intent.putExtra("extra_play_state", isPlay)
            intent.action = "action.PLAY_VOICE"
            activity.sendBroadcast(intent)
        }

        /**
         * Drives create_audio_lottie, which the button tap and the permission result toggle;
         * record_lottie is handled separately by onStart, onStop and onError.
         */
        private fun setLottieAnimating(activity: CreateAudioTrackActivity, animating: Boolean) {
            if (animating) {
                activity.create_audio_lottie.playAnimation()
            } else {
                activity.create_audio_lottie.cancelAnimation()
            }
        }

        private fun getAdapter(activity: CreateAudioTrackActivity) = activity.adapter

        private fun getActivityHandler(activity: CreateAudioTrackActivity) = activity.mHandler


        /**
         * Requests RECORD_AUDIO and WRITE_EXTERNAL_STORAGE. On success, startRecord runs only when
         * a connection exists; otherwise, and on failure, it stops the create_audio_lottie
         * animation the tap started. Recording state changes only later, in onStart.
         */
        private fun requestRecordPermission(activity: CreateAudioTrackActivity) {
            MoPermission.requestNecessaryPermission(activity, activity.getString(R.string.record_request_permission),
                    activity.getString(R.string.cancel), object : OnRequestNecessaryPermissionListener{
                override fun success(permissions: List<String>) {
                    if(!Connectivity.isConnected(activity)){
                        activity.toast(R.string.connection_error)
                        setLottieAnimating(activity, false)
                        return
                    }
                    IFlyTekAudioManager.startRecord()
                }

                override fun fail(permissions: List<String>) {
                    setLottieAnimating(activity, false)

                }
            }, RECORD_AUDIO, WRITE_EXTERNAL_STORAGE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_audio_track)
        // Matches the animator's 0..30000 range, so progress equals elapsed milliseconds.
        record_circle.setMax(30000)
        progressAnimator.duration = 30000
        progressAnimator.addUpdateListener {
            val currentValue = it.animatedValue as Int
            // Integer division truncates; 9999 gives 9 and the time_1 format, while 10000 gives 10
            // and the time_2 format.
            val time = currentValue / 1000
            if (time < 10) {
                record_time.text = getString(R.string.app_audio_track_time_1, time)
            } else {
                record_time.text = getString(R.string.app_audio_track_time_2, time)
            }
            record_circle.setProgress(currentValue)
        }
        progressAnimator.interpolator = LinearInterpolator()
        progressAnimator.addListener(object : AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after cancel() as well as at the natural end. Every
            // cancel() in this class comes after recording = false, so only the 30-second end
            // stops recording; keep that order.
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                if (recording) {
                    stopRecording(this@CreateAudioTrackActivity)
                }
            }
        })
        // Registers the callbacks that drive all recording UI; onDestroy releases the manager.
        IFlyTekAudioManager.init(this, object : IFlyTekAudioManager.OnRecordListener {
            // Results are ignored unless recording is true, so text arriving after stop or error
            // is dropped. Each call rebuilds the whole list from the full subtitle, split on
            // newlines.
            override fun onDynamicResult(subtitle: String?) {
                if (recording) {
                    val list = subtitle?.split("\n")?.toMutableList()
                    val newList: MutableList<String> = mutableListOf()
                    if (list != null) {
                        // Break long lines into rows of at most 12 characters
                        list.forEach {
                            if (it.length > 12) {
                                val index = (it.length - 1) / 12
                                // With index = (length - 1) / 12, a 25-character line yields rows
                                // 0..11, 12..23 and 24..24; a length that is an exact multiple of
                                // 12, such as 24, ends with the full row 12..23.
                                for (i in 0..index) {
                                    val newData = if (i == index) {
                                        it.substring(i * 12, it.length)
                                    } else {
                                        it.substring(i * 12, i * 12 + 12)
                                    }
                                    newList.add(newData)
                                }
                            } else {
                                newList.add(it)
                            }
                        }
                        // Replaces the adapter's rows instead of appending, because each subtitle
                        // carries the whole transcript so far.
                        getAdapter(this@CreateAudioTrackActivity).data = newList
                        getAdapter(this@CreateAudioTrackActivity).notifyDataSetChanged()
                        // Shown on the first text; both reset branches in onStop hide it again.
                        if (this@CreateAudioTrackActivity.coverIv.visibility == View.GONE) {
                            this@CreateAudioTrackActivity.coverIv.visibility = View.VISIBLE
                        }
                        // Keeps the newest row in view as the transcript grows.
                        record_recycleView.scrollToPosition(newList.size - 1)
                    }
                }
            }

            override fun onStart() {
                recording = true
                record_tip.setImageResource(R.drawable.icon_record_stop_tip)
                record_btn.setImageResource(R.drawable.audio_record_stop)
                record_lottie.visibility = View.VISIBLE
                progressAnimator.start()
                broadcastPlayState(this@CreateAudioTrackActivity, true)
                this@CreateAudioTrackActivity.record_lottie.playAnimation()
            }

            // Everything waits 500 ms on the activity handler before the UI resets and the result
            // is read. When auto is true, the editor launch is preceded by the record_auto_stop
            // toast.
            override fun onStop(auto: Boolean) {

                getActivityHandler(this@CreateAudioTrackActivity).postDelayed({
                    hideLoading()
                    recording = false
                    progressAnimator.cancel()
                    record_lottie.visibility = View.GONE
                    this@CreateAudioTrackActivity.record_lottie.cancelAnimation()
                    record_tip.setImageResource(R.drawable.icon_record_start_tip)
                    record_btn.setImageResource(R.drawable.audio_record_start)
                    // The threshold is getMax() / 6, which is 5000, so a recording needs more than
                    // 5 s. A stop at 4.8 s leaves progress near 4800 and takes the "not enough"
                    // branch.
                    if (this@CreateAudioTrackActivity.record_circle.getProgress() > this@CreateAudioTrackActivity.record_circle.getMax() / 6) {
                        val result = IFlyTekAudioManager.getResult()
                        // Even a long enough recording is rejected when getResult() is null or
                        // isAvaliable() is false.
                        if (result != null && result.isAvaliable()) {
                            if (auto) {
                                this@CreateAudioTrackActivity.toast(R.string.record_auto_stop)
                            }
                            // finish() follows the launch, so onDestroy then releases the manager.
                            EditAudioTrackSubtitlesActivity.launch(this@CreateAudioTrackActivity, result)
                            LogInfo.log("结束录音，结果为$result")
                            finish()

                        } else {
                            // This reset matches the one in the short-recording branch except for
                            // the toast shown.
                            this@CreateAudioTrackActivity.record_time.text = this@CreateAudioTrackActivity.getString(R.string.app_audio_track_time_3)
                            this@CreateAudioTrackActivity.record_circle.setProgress(0)
                            this@CreateAudioTrackActivity.toast(R.string.record_not_empty)
                            setLottieAnimating(this@CreateAudioTrackActivity, false)
                            getAdapter(this@CreateAudioTrackActivity).data = mutableListOf()
                            getAdapter(this@CreateAudioTrackActivity).notifyDataSetChanged()
                            this@CreateAudioTrackActivity.coverIv.visibility = View.GONE
                        }
                    } else {
                        this@CreateAudioTrackActivity.record_time.text = this@CreateAudioTrackActivity.getString(R.string.app_audio_track_time_3)
                        this@CreateAudioTrackActivity.record_circle.setProgress(0)
                        this@CreateAudioTrackActivity.toast(R.string.record_time_not_enough)
                        setLottieAnimating(this@CreateAudioTrackActivity, false)
                        getAdapter(this@CreateAudioTrackActivity).data = mutableListOf()
                        getAdapter(this@CreateAudioTrackActivity).notifyDataSetChanged()
                        this@CreateAudioTrackActivity.coverIv.visibility = View.GONE
                    }
                    // Runs after every branch, so listeners always get false once the delay ends.
                    broadcastPlayState(this@CreateAudioTrackActivity, false)
                }, 500)
            }

            // Resets at once, with no 500 ms delay, and shows the manager's message. Unlike
            // onStop, it leaves the transcript rows and coverIv as they are.
            override fun onError(message: String) {
                if (recording) broadcastPlayState(this@CreateAudioTrackActivity, false)
                recording = false
                progressAnimator.cancel()
                record_lottie.visibility = View.GONE
                this@CreateAudioTrackActivity.record_lottie.cancelAnimation()
                record_tip.setImageResource(R.drawable.icon_record_start_tip)
                record_btn.setImageResource(R.drawable.audio_record_start)
                this@CreateAudioTrackActivity.record_time.text = this@CreateAudioTrackActivity.getString(R.string.app_audio_track_time_3)
                this@CreateAudioTrackActivity.record_circle.setProgress(0)
                setLottieAnimating(this@CreateAudioTrackActivity, false)
                this@CreateAudioTrackActivity.toast(message)
            }

        })
        closeIv click {
            finish()
        }
        // A tap starts recording when recording is false and stops it otherwise.
        record_btn click {
            // This runs before the start or stop request, so the animation is toggled on the
            // state the tap was made in and a request that fails at once can stop it again.
            setLottieAnimating(this@CreateAudioTrackActivity, !recording)
            if (!recording) {
                requestRecordPermission(this@CreateAudioTrackActivity)
            } else {
                stopRecording(this@CreateAudioTrackActivity)
            }
            // Sent on every tap, whether starting or stopping.
            trackClick("发布动态页录音点击", "5.66.0.1.4029")
        }
        adapter = CreateAudioAdapter()
        val layoutManager = LinearLayoutManager(this)
        // Rows fill from the bottom, so the latest text sits at the lower edge of the list.
        layoutManager.stackFromEnd = true
        record_recycleView.layoutManager = layoutManager
        record_recycleView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        trackView("5.66.0.1.4011")
    }

    // recording is cleared before cancel(), so the animator's end listener does not call
    // stopRecording on a manager that destroy() has just released.
    override fun onDestroy() {
        super.onDestroy()
        IFlyTekAudioManager.destroy()
        recording = false
        progressAnimator.cancel()
    }
}
