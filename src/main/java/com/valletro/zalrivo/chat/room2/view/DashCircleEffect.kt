/*
 * Draws a dashed, stroked circle centred on a point and enlarges it as the animation value rises,
 * while carrying the duration, interpolator and repeat mode that Effect requires.
 */
package com.valletro.zalrivo.chat.room2.view

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import com.valletro.zalrivo.common.widget.guide.effet.Effect

class DashCircleEffect(private val radius: Float,
                       private val color: Int,
                       override val duration: Long,
                       override val interpolator: TimeInterpolator,
                       override val repeatMode: Int
                       ) :Effect {
    /**
     * Built once on first draw and reused: 20-pixel dashes with 15-pixel gaps, the pattern offset
     * by a phase of 20.
     */
    private val dashPathEffect by lazy {
        val intervals = floatArrayOf(20f, 15f)
        DashPathEffect(intervals, 20f)
    }

    override fun draw(canvas: Canvas, point: PointF, anchorWidth: Int, anchorHeight: Int, value: Float, paint: Paint) {
        // The save/restore pair keeps the scale off later canvas drawing, but the paint settings
        // below stay on the shared paint after return.
        canvas.save()
        paint.pathEffect = dashPathEffect
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2.7f
        paint.isAntiAlias = true
        // Value 0 gives scale 1 and value 1 gives 1.5, so a radius of 40 is drawn at 60 about the
        // same centre.
        val scale = 1f + value * SCALE_FACTOR
        canvas.scale(scale, scale, point.x, point.y)
        canvas.drawCircle(point.x, point.y, radius, paint)
        canvas.restore()
    }

    companion object {
        const val SCALE_FACTOR = 0.5f
    }
}
