/*
 * Draws one stroked circular arc, centred in the view and fitted to its smaller side, and spins it
 * by animating the view's rotation property. Color, stroke width, start angle and sweep can be set
 * in code or from XML attributes at construction. startLoading replaces any running animator with
 * an endless 800 ms linear turn; stopLoading and detaching from the window cancel it.
 */
package com.valletro.zalrivo.common.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import com.valletro.zalrivo.common.R
import kotlin.math.min

class CircleLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var animator: ObjectAnimator? = null

    /**
     * Each setter redraws only when the value actually changes.
     */
    var color: Int = Color.BLACK
        set(value) {
            if (field != value) {
                field = value
                this.invalidate()
            }
        }

    var borderWidth: Int = 10
        set(value) {
            if (field != value) {
                field = value
                this.invalidate()
            }
        }

    var startAngle: Float = -75f
        set(value) {
            if (field != value) {
                field = value
                this.invalidate()
            }
        }

    var sweepAngle: Float = 330f
        set(value) {
            if (field != value) {
                field = value
                this.invalidate()
            }
        }

    private val rectF by lazy {
        RectF()
    }

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleLoadingView)
            color = typedArray.getColor(R.styleable.CircleLoadingView_clv_color, Color.BLACK)
            // The value is converted to whole pixels, but the fallback of 10 is raw pixels.
            borderWidth = typedArray.getDimensionPixelOffset(R.styleable.CircleLoadingView_clv_borderWidth, 10)
            startAngle = typedArray.getFloat(R.styleable.CircleLoadingView_clv_startAngle, -75f)
            sweepAngle = typedArray.getFloat(R.styleable.CircleLoadingView_clv_sweepAngle, 330f)
            typedArray.recycle()
        }
        paint.strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        paint.color = color
        paint.strokeWidth = borderWidth.toFloat()
        paint.style = Paint.Style.STROKE
        // Example: a 200x100 view with borderWidth 10 gives radius 50 and ovalRadius 45, so the
        // stroke's outer edge just touches the short side.
        val radius = min(width, height) / 2f
        canvas.translate(width / 2f, height / 2f)
        // The stroke is centred on the path, so half its width is taken off to keep it inside the
        // bounds.
        val ovalRadius = radius - borderWidth / 2f
        rectF.set(-ovalRadius, -ovalRadius, ovalRadius, ovalRadius)
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint)
    }

    fun startLoading() {
        // Cancelling first keeps two animators from driving rotation at once.
        animator?.cancel()
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f)
        animator?.duration = 800
        animator?.repeatCount = Animation.INFINITE
        animator?.interpolator = LinearInterpolator()
        animator?.start()
    }

    fun stopLoading() {
        // The view keeps its current angle; the next startLoading begins again from 0.
        animator?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopLoading()
    }
}
