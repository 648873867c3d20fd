/*
 * Draws a row of vertical rounded bars whose heights are fractions of the view height, and
 * animates those fractions to make a loading indicator. lineRatioList holds the configured base
 * ratios, and realRatioList holds the ratios actually drawn; the drawn list is reset from the base
 * list on init, on stopAnim and in setLineRatio. onMeasure decides how many bars fit, and onDraw
 * repeats the ratio list across that count. startAnim builds one looping ValueAnimator per ratio,
 * and each animator writes into realRatioList and requests a redraw.
 */
package com.valletro.zalrivo.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.valletro.zalrivo.common.R
import kotlin.math.roundToInt

class LineLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val rectF by lazy { RectF() }

    /**
     * Each ratio is bar height over view height, so 1f spans the full height.
     */
    private val lineRatioList by lazy { mutableListOf(1f, 0.8f, 0.3f, 0.5f) }
    private val realRatioList by lazy { mutableListOf<Float>() }

    /**
     * Set only in onMeasure, so nothing is drawn before the first measure pass.
     */
    private var drawCount = 0

    var lineColor: Int = Color.BLACK
        set(value) {
            if (field == value) return
            field = value
            realLineColor = field
            paint.color = realLineColor

            invalidate()
        }

    /**
     * Changing the width calls requestLayout because onMeasure derives both the measured width and
     * drawCount from it.
     */
    var lineWidth: Int = dp2Px(4f)
        set(value) {
            if (field == value) return
            field = value
            realLineWidth = field

            requestLayout()
            invalidate()
        }


    var lineSpace: Int = dp2Px(2f)
        set(value) {
            if (field == value) return
            field = value
            realSpace = field

            requestLayout()
            invalidate()
        }


    private var realLineColor: Int = Color.BLACK
    private var realLineWidth: Int = dp2Px(4f)
    private var realSpace = dp2Px(2f)
    private var realAnimDuration = 1000L


    private val animatorList by lazy {
        mutableListOf<ValueAnimator>()
    }

    init {
        realRatioList.clear()
        realRatioList.addAll(lineRatioList)

        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.LineLoadingView)
            realLineColor = array.getColor(R.styleable.LineLoadingView_linelv_lineColor, realLineColor)
            realSpace = array.getDimensionPixelSize(R.styleable.LineLoadingView_linelv_lineSpace, realSpace)
            realLineWidth = array.getDimensionPixelSize(R.styleable.LineLoadingView_linelv_lineWidth, realLineWidth)
            // Read as an integer in milliseconds, with a default of 1000.
            realAnimDuration = array.getInt(R.styleable.LineLoadingView_linelv_duration, 1000).toLong()

            array.recycle()
        }
        lineColor = realLineColor
        lineWidth = realLineWidth
        lineSpace = realSpace

        paint.color = realLineColor
        paint.style = Paint.Style.FILL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Four bars of 4dp with 2dp gaps give 4*4 + 3*2 = 22dp.
        val wrapWidth = lineRatioList.size * realLineWidth + (lineRatioList.size - 1) * realSpace

        val realWidth = resolveSize(wrapWidth, widthMeasureSpec)

        // An exact wrap width draws one bar per ratio. Otherwise the count is the number of
        // bar-plus-gap slots that fit: 100px with 10px bars and 4px gaps gives 100/14 = 7 bars.
        drawCount = if (realWidth == wrapWidth) {
            lineRatioList.size
        } else {
            realWidth / (realLineWidth + realSpace)
        }

        // When the height is wrap_content, it resolves to 30dp.
        setMeasuredDimension(realWidth, resolveSize(dp2Px(WRAP_MAX_LINE_HEIGHT), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas?) {
        val centerY = height / 2
        canvas?.apply {
            var realStart = paddingStart.toFloat()
            val realSize = realRatioList.size
            repeat(drawCount) {
                // Gives the half-height: ratio 0.5 on a 60px view gives 15px, so the bar spans
                // centerY ± 15. The modulo repeats the ratio pattern once drawCount exceeds the
                // list size.
                val realHeightRatio = (realRatioList[it % realSize] * height) / 2f
                rectF.set(realStart, centerY - realHeightRatio, realStart + realLineWidth, centerY + realHeightRatio)
                // A corner radius of half the width rounds both ends fully.
                drawRoundRect(rectF, realLineWidth / 2f, realLineWidth / 2f, paint)
                realStart += (realLineWidth + realSpace)
            }
        }

    }

    /**
     * Each animator runs from the bar's current ratio up to 1 and down to 0.2, then reverses, and
     * repeats forever.
     */
    private fun initAnimator() {
        realRatioList.forEachIndexed { index, start ->
            val animator = ValueAnimator.ofFloat(start, 1.0f, 0.2f)
            // Stagger by index modulo half the list size; with four lines the delays are 0, 500, 0
            // and 500 ms. Fewer than two lines use a single slot with no delay.
            animator.startDelay = (index % maxOf(1, realRatioList.size / 2)) * 500L
            animator.repeatCount = -1
            animator.repeatMode = ValueAnimator.REVERSE
            animator.duration = realAnimDuration
            animator.addUpdateListener { value ->
                if (index >= realRatioList.size) return@addUpdateListener
                realRatioList[index] = (value.animatedValue as Float)
                postInvalidateOnAnimation()
            }

            animatorList.add(animator)
        }
    }

    fun startAnim() {
        // stopAnim empties animatorList, so the check below always rebuilds the animators from the
        // base ratios.
        stopAnim()

        if (animatorList.isEmpty()) {
            initAnimator()
        }

        animatorList.forEach {
            it.start()
        }
    }

    fun stopAnim() {
        animatorList.forEach {
            // Listeners are removed before cancelling, so no late update overwrites the ratios
            // reset below.
            it.removeAllUpdateListeners()
            it.cancel()
        }

        animatorList.clear()

        realRatioList.clear()
        realRatioList.addAll(lineRatioList)

        postInvalidateOnAnimation()
    }

    fun setLineRatio(vararg ratio: Float) {
        // Empty input keeps the current ratios.
        if (ratio.isEmpty()) return

        lineRatioList.clear()
        realRatioList.clear()

        lineRatioList.addAll(ratio.toList())

        realRatioList.addAll(lineRatioList)

        postInvalidateOnAnimation()
    }

    companion object {
        const val WRAP_MAX_LINE_HEIGHT = 30f

        private fun dp2Px(dp: Float): Int {
            // Uses the system display metrics rather than this view's context.
            val metrics = Resources.getSystem().displayMetrics
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                metrics
            ).roundToInt()
        }
    }
}
