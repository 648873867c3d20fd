package com.valletro.zalrivo.ui.user

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.valletro.zalrivo.common.data.audiotrack.SubtitleBean
import com.valletro.zalrivo.common.widget.audiotrack.MoVisualizerView
import kotlin.math.abs
import kotlin.math.min

/**
 * The view a playing voice post shows in its row (missing from the tree; written from
 * AudioTrackPlayViewController, its only user): the post's background picture (with several, the
 * one for the part of the take that plays), the spectrum bars while it plays, the subtitle line
 * of the time that plays, and a spinner while the take loads.
 */
class AudioTrackPlayView(context: Context) : FrameLayout(context) {

    private val background = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val visualizer = MoVisualizerView(context)
    private val subtitleText = TextView(context).apply { setTextColor(Color.WHITE); gravity = Gravity.CENTER }
    private val loading = ProgressBar(context).apply { visibility = GONE }
    private var subtitle: SubtitleBean? = null
    private var pics: List<String?> = emptyList()
    private var duration = 0L
    private var shownPic: String? = null
    private var particleRunning = false

    init {
        addView(background, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(visualizer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(subtitleText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(loading, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setLoading(isLoading: Boolean) {
        loading.visibility = if (isLoading) VISIBLE else GONE
    }

    fun startParticle() {
        particleRunning = true
    }

    fun stopParticle() {
        particleRunning = false
    }

    /** The bars take no new frames while the effect is stopped. */
    fun isDisabledParticle() = !particleRunning

    fun setVisualizerType(type: Int) = visualizer.setUiType(type)

    fun getVisualizerView() = this

    fun updateVisualizerViewWithAnim(fft: ByteArray, scale: Float) = updateDataWithAnim(fft, scale)

    /** Spectrum magnitudes scaled, drawn as the bars (silence is 128 to the bars). */
    fun updateDataWithAnim(fft: ByteArray, scale: Float) {
        visualizer.updateVisualizer(ByteArray(fft.size) { (128 + min(127f, abs(fft[it] * scale))).toInt().toByte() })
    }

    fun setSubtitle(bean: SubtitleBean?) {
        subtitle = bean
        subtitleText.text = bean?.subtitles?.firstOrNull()?.text
    }

    /** Several pictures share the take's length, each shown for its part of it. */
    fun setBgPics(pics: List<String?>?, duration: Long) {
        this.pics = pics ?: emptyList()
        this.duration = duration
        showPic(this.pics.firstOrNull())
    }

    fun setBgPic(pic: String?, duration: Long) {
        setBgPics(listOf(pic), duration)
    }

    fun updateProgressTime(position: Long) {
        subtitle?.subtitles?.lastOrNull { it.startTime <= position }?.let { subtitleText.text = it.text }
        if (pics.size > 1 && duration > 0) {
            showPic(pics[(position * pics.size / duration).toInt().coerceIn(0, pics.size - 1)])
        }
    }

    private fun showPic(pic: String?) {
        if (pic != shownPic) {
            shownPic = pic
            Glide.with(background).load(pic).into(background)
        }
    }

    fun reset() {
        setLoading(false)
        stopParticle()
        visualizer.release()
    }

    fun release() {
        subtitle = null
        subtitleText.text = null
    }
}
