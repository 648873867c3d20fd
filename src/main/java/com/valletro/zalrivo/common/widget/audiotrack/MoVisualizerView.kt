package com.valletro.zalrivo.common.widget.audiotrack

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs

/**
 * A playing voice drawn as bars (missing from the tree; written from the match cards, which set it up, pick
 * its look and release it, and the card screen, which hands it the waveform of what plays): one bar per slice
 * of the waveform, its height the slice's loudness. setInitData(step, frames): each redraw moves a bar a
 * 1/frames part of the way to its new height, at least `step` pixels; setUiType picks one of eight colours.
 */
class MoVisualizerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val heights = FloatArray(BARS)
    private val targets = FloatArray(BARS)
    private var step = 1
    private var frames = 10

    fun setInitData(step: Int, frames: Int) {
        this.step = step.coerceAtLeast(1)
        this.frames = frames.coerceAtLeast(1)
    }

    fun setUiType(type: Int) {
        paint.color = COLORS[Math.floorMod(type, COLORS.size)]
        invalidate()
    }

    /** The waveform of what plays now (unsigned 8-bit samples, 128 silence). */
    fun updateVisualizer(waveform: ByteArray?) {
        if (waveform == null || waveform.isEmpty()) {
            return
        }
        val slice = (waveform.size / BARS).coerceAtLeast(1)
        for (bar in 0 until BARS) {
            var loudest = 0
            for (i in bar * slice until minOf((bar + 1) * slice, waveform.size)) {
                loudest = maxOf(loudest, abs((waveform[i].toInt() and 0xFF) - 128))
            }
            targets[bar] = loudest / 128f
        }
        invalidate()
    }

    fun release() {
        targets.fill(0f)
        heights.fill(0f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barWidth = width / (BARS * 2f)
        var moving = false
        for (bar in 0 until BARS) {
            val target = targets[bar] * height
            val distance = target - heights[bar]
            if (distance != 0f) {
                val move = maxOf(abs(distance) / frames, step.toFloat()).coerceAtMost(abs(distance))
                heights[bar] += if (distance > 0) move else -move
                moving = true
            }
            val left = bar * barWidth * 2 + barWidth / 2
            canvas.drawRect(left, height - heights[bar], left + barWidth, height.toFloat(), paint)
        }
        if (moving) {
            postInvalidateOnAnimation()
        }
    }

    private companion object {
        const val BARS = 16
        val COLORS = intArrayOf(Color.parseColor("#FE4646"), Color.parseColor("#EFA300"), Color.parseColor("#3DB2FF"),
                Color.parseColor("#2BC48A"), Color.parseColor("#9B5CFF"), Color.parseColor("#FF7FB0"),
                Color.parseColor("#00B8C4"), Color.parseColor("#7A869A"))
    }
}
