/*
 * Draws a dashed, stroked rounded rectangle the size of the anchor, centred on a point, and
 * stretches it from its own size toward scaleX and scaleY as the animation value rises, while
 * carrying the duration, interpolator and repeat mode that Effect requires.
 */
package com.valletro.zalrivo.chat.room2.view

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import com.valletro.zalrivo.common.widget.guide.effet.Effect

class DashRoundRectEffect(private val radius: Float,
                          private val color: Int,
                          private val scaleX: Float,
                          private val scaleY: Float,
                          override val duration: Long,
                          override val interpolator: TimeInterpolator,
                          override val repeatMode: Int
                          ) : Effect {

    private val dashPathEffect by lazy {
        val intervals = floatArrayOf(20f, 15f)
        DashPathEffect(intervals, 20f)
    }

    /**
     * One rectangle is reused and reset on every draw, so draw allocates nothing.
     */
    private val rectF by lazy {
        RectF()
    }

    override fun draw(canvas: Canvas, point: PointF, anchorWidth: Int, anchorHeight: Int, value: Float, paint: Paint) {
        canvas.save()
        paint.pathEffect = dashPathEffect
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2.7f
        paint.isAntiAlias = true
        // Linear blend from 1 to the target: with scaleX 1.2 and value 0.5 the factor is 1.1, and
        // value 0 leaves the size unchanged.
        val targetScaleX = 1f + (scaleX - 1f) * value
        val targetScaleY = 1f + (scaleY - 1f) * value
        canvas.scale(targetScaleX, targetScaleY, point.x, point.y)
        // Centred on point with the anchor's size: width 100 at x 200 spans 150 to 250 before the
        // scale about that same centre.
        rectF.set(point.x - anchorWidth / 2F,
                point.y - anchorHeight / 2F,
                point.x + anchorWidth / 2F,
                point.y + anchorHeight / 2F)
        // The canvas scale also applies to the corner radius and stroke, so unequal x and y
        // factors make the corners elliptical.
        canvas.drawRoundRect(rectF, radius, radius, paint)
        canvas.restore()
    }
}
