// Replacement for the Spotlight guide library that the app carries under its own package (not served
// by any registry): the ring an effect draws around the spotlight's hole, animated in a loop.
package com.valletro.zalrivo.common.widget.guide.effet

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

interface Effect {
    val duration: Long
    val interpolator: TimeInterpolator
    val repeatMode: Int

    /** Draws one frame: [value] runs from 0 to 1 over [duration], around the anchor at [point]. */
    fun draw(canvas: Canvas, point: PointF, anchorWidth: Int, anchorHeight: Int, value: Float, paint: Paint)
}
