/*
 * Wires a lazily created AphExoPlayer to an AudioTrackPlayView so that one controller plays audio
 * for a list item and drives its visuals. The player's status callbacks toggle the loading state,
 * the particle animation, a play-state broadcast and the isPlayStopped flag. That flag gates the
 * FFT capture callback, which scales spectrum data by the video aspect ratio before handing it to
 * the view. play attaches the view to a parent, starts playback and records the item position,
 * release clears it, and completion is reported to a listener with that position.
 */
package com.valletro.zalrivo.ui.user

import android.content.Context
import android.content.Intent
import android.media.audiofx.Visualizer
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.gson.Gson
import com.valletro.zalrivo.common.data.audiotrack.SubtitleBean
import com.valletro.zalrivo.common.player.exo.AphExoPlayer
import com.xiaomi.gamecenter.sdk.IAphPlayer
import com.xiaomi.gamecenter.sdk.PlayStatusListener
import timber.log.Timber
import kotlin.math.abs

/**
 * mo会话播放逻辑
 */
class AudioTrackPlayViewController(private val context: Context) {

    private val gson: Gson by lazy {
        Gson()
    }

    private var trackLyrText: String? = null

    /**
     * Position of the item being played, or -1 when nothing is; set by play, reset by release, and
     * compared by checkCurrentPlay and checkCurrentPlaying.
     */
    var currentPlayPosition = -1

    val playView: AudioTrackPlayView by lazy {
        AudioTrackPlayView(context)
    }

    private var playCompleteListener: OnPlayCompleteListener? = null

    /**
     * 是否处于停止播放状态
     */
    private var isPlayStopped = true

    val player: AphExoPlayer by lazy {
        AphExoPlayer()
    }

    init {
        // onPlaying and onPause are the only places that change isPlayStopped, so they decide
        // whether FFT frames reach the view.
        player.mPlayStatusListener = object : PlayStatusListener {
            override fun onPreparing(player: IAphPlayer) {
                playView.setLoading(true)
                playView.startParticle()
            }

            override fun onProgress(player: IAphPlayer, position: Long, duration: Long) {
                playView.updateProgressTime(position)
            }

            override fun onPrepared(player: IAphPlayer) {
            }

            override fun onPlaying(player: IAphPlayer) {
                playView.setLoading(false)
                playView.startParticle()
                sendAudioPlayBroadcast(true)
                isPlayStopped = false
            }

            override fun onPause(player: IAphPlayer, playWhenReady: Boolean) {
                playView.setLoading(false)
                playView.stopParticle()
                sendAudioPlayBroadcast(false)
                isPlayStopped = true
            }

            override fun onComplete(player: IAphPlayer) {
                // The position passed on is the one recorded by play; it is not cleared here, so
                // checkCurrentPlay still matches until release.
                playCompleteListener?.onPlayFinish(this@AudioTrackPlayViewController, player, currentPlayPosition)
                playView.stopParticle()
            }

            override fun onError(player: IAphPlayer, throwable: Throwable) {
            }

        }

        player.setDataCaptureListener(object : Visualizer.OnDataCaptureListener {
            override fun onWaveFormDataCapture(visualizer: Visualizer?, waveform: ByteArray?, samplingRate: Int) {

            }

            override fun onFftDataCapture(visualizer: Visualizer?, fft: ByteArray?, rate: Int) {
                if (isPlayStopped) {
                    return
                }
                // Example: width 100 and height 400 give a ratio of 0.25 and a factor of 4,
                // boosted by (0.5 - 0.25) * 20 to 9; with a peak of 20, 20 * 9 = 180 exceeds 127,
                // so the factor becomes 127 / 20 = 6.35. Width 400 and height 300 give 0.75 with
                // no boost, and a zero dimension keeps 1.
                val videoWidth = player.getVideoWidth()
                val videoHeight = player.getVideoHeight()
                var percentContainLayoutWidth = 1f
                if (videoWidth > 0 && videoHeight > 0) {
                    val percentContainVideoSquare = videoWidth * 1.0f / videoHeight
                    percentContainLayoutWidth = videoHeight * 1.0f / videoWidth
                    // boost the spectrum when the ratio is below 0.5, keeping the peak within the byte range
                    if (!(percentContainVideoSquare >= 0.5f)) {
                        percentContainLayoutWidth += (0.5f - percentContainVideoSquare) * 20
                        // A null array gives 0, so the product stays 0 and no division by the peak
                        // happens.
                        val value = fft?.max()?.toFloat() ?: 0f
                        if (abs(value * percentContainLayoutWidth) > Byte.MAX_VALUE) {
                            percentContainLayoutWidth = Byte.MAX_VALUE / value
                        }
                    }
                }
                if (!playView.isDisabledParticle()) {
                    fft?.let {
                        playView.updateVisualizerViewWithAnim(it, percentContainLayoutWidth)

                    }
                }

            }

        })
    }

    /**
     * @param trackText json
     */
    fun setSubtitle(trackText: String?) {
        // Empty or null text leaves the current subtitle untouched.
        if (TextUtils.isEmpty(trackText)) {
            return
        }
        // Identical JSON is not parsed again.
        if (TextUtils.equals(trackLyrText, trackText)) {
            return
        }
        // Stored before parsing, so a string that fails to parse is also skipped on later calls.
        trackLyrText = trackText
        try {
            val subtitleBean = gson.fromJson(trackText, SubtitleBean::class.java)
            Timber.d("AudioTrackPlayViewController json parse success:%s", subtitleBean)
            playView.setSubtitle(subtitleBean)
        } catch (e: Exception) {
            Timber.d("AudioTrackPlayViewController json parse fail:%s", e.toString())
        }
    }

    fun setSubtitle(subtitleBean: SubtitleBean?) {
        playView.setSubtitle(subtitleBean)
    }

    fun setBgPics(pics: List<String?>?, duration: Long) {
        playView.setBgPics(pics, duration)
    }

    fun setBgPic(pic: String?) {
        playView.setBgPic(pic, 0)
    }

    fun play(
        parent: FrameLayout,
        path: String?,
        position: Int
    ) {
        addPlayViewTo(parent)
        player.autoPlay = true
        // autoPlay is set first so playback starts once prepared; a null path is passed as an
        // empty string.
        player.play(path ?: "")
        currentPlayPosition = position
        playView.setKeepScreenOn(true)
    }

    fun resume() {
        // Does nothing when the player has no data source yet.
        player.play(player.dataSource ?: return)
    }

    /**
     * After this, currentPlayPosition is -1, so no position matches in checkCurrentPlay until play
     * runs again.
     */
    fun release() {
        playView.reset()
        playView.release()
        player.stop()
        playView.setKeepScreenOn(false)
        currentPlayPosition = -1
    }

    fun checkCurrentPlaying(position: Int): Boolean {
        return player.isPlaying() && currentPlayPosition == position
    }

    fun checkCurrentPlay(position: Int): Boolean {
        return currentPlayPosition == position
    }

    fun setVisualizerType(type: Int) {
        playView.setVisualizerType(type)
    }


    fun setOnPlayCompleteListener(listener: OnPlayCompleteListener) {
        playCompleteListener = listener
    }

    interface OnPlayCompleteListener {
        fun onPlayFinish(
            controller: AudioTrackPlayViewController,
            player: IAphPlayer,
            position: Int
        )
    }

    /**
     * 避免重复addView
     */
    private fun removePlayViewFromParent() {
        (playView.parent as? ViewGroup)?.removeView(playView)
    }

    fun addPlayViewTo(parent: FrameLayout) {
        // Already in this parent: only restart particles if playing, instead of removing and
        // re-adding the view.
        playView.parent?.let {
            if (it == parent) {
                startParticleOnPlaying()
                return
            }
        }
        // A view can have only one parent, and addView throws if it is still attached elsewhere,
        // so it is detached first.
        removePlayViewFromParent()
        parent.addView(playView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        startParticleOnPlaying()
    }

    private fun startParticleOnPlaying() {
        if (player.isPlaying()) {
            playView.startParticle()
        }
    }

    fun resetPlayViewVisualizer() {
        if (!playView.isDisabledParticle()) {
            // Feeds 1024 zero bytes with a factor of 1 so the bars animate down to a flat line.
            playView.getVisualizerView().updateDataWithAnim(ByteArray(1024).also {
                it.fill(0)
            }, 1f)
        }
    }

    private fun sendAudioPlayBroadcast(isPlay: Boolean) {
        val intent = Intent()
        // Sent as true from onPlaying and false from onPause, carrying the state under
        // extra_play_state.
        intent.putExtra("extra_play_state", isPlay)
        intent.action = "action.PLAY_VOICE"
        context.sendBroadcast(intent)
    }
}
