/*
 * Draws a badge that is either a filled circle or a pill-shaped rounded rectangle with centered
 * text. Each property setter ignores unchanged values and then requests a new layout and/or
 * redraw. The init block passes XML attributes through those setters. onMeasure sizes the view
 * from the shared paint's font metrics. onDraw paints the background and then the text, placing
 * the text baseline with the offset from centerToBaselineY.
 */
package com.valletro.zalrivo.common.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.valletro.zalrivo.common.R

/**
 * 功能简介: 角标 View
 * 两种模式：文字、圆点
 * 文字模式可以自动撑大，在 1 个字符的时候保持正圆
 * 圆点模式指定宽 [dotSize] 高 [dotSize]，默认 8
 * 支持两种文字居中方式
 */
class BadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    companion object {
        /**
         * 文字和文字背景
         */
        const val MODE_NORMAL = 1

        /**
         * 圆点
         */
        const val MODE_DOT = 2

        /**
         * 文字的高是 [1]Rect 的高 [2]FontMetrics 的 descent - ascent，在 5 等文字时前者会往上偏
         */
        const val GRAVITY_MODE_BOUNDS = 1
        const val GRAVITY_MODE_FONTMETRICS = 2

    }

    /**
     * The same paint draws both the background and the text, so onDraw must set its color before
     * each draw.
     */
    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    private val badgeBgRectF by lazy { RectF() }

    private val boundsRect by lazy { Rect() }

    /**
     * 角标模式，默认文字模式
     */
    var mode: Int = MODE_NORMAL
        set(value) {
            // The equality guard stops redundant layout and draw passes when a value is assigned
            // again.
            if (field == value) return
            field = value
            requestLayout()
            invalidate()
        }

    /**
     * 文字高对齐方式， Rect 和 FontMetrics，默认字体 metrics
     */
    var gravityMode: Int = GRAVITY_MODE_FONTMETRICS
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    /**
     * 圆点模式宽高，默认 8dp
     */
    var dotSize = dp2Px(8f)
        set(value) {
            if (field == value) return
            field = value
            // The dot size is read only in dot mode, so other modes skip the relayout.
            if (mode == MODE_DOT) {
                requestLayout()
                invalidate()
            }
        }

    /**
     * 文字颜色，默认白色
     */
    var textColor = Color.WHITE
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    var badgeBackgroundColor = Color.RED
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    /**
     * 文字字号，圆点模式内部用不到
     */
    var textSize = sp2Px(10f)
        set(value) {
            if (field == value) return
            field = value
            // The paint's size is updated right away because onMeasure reads paint.fontMetrics and
            // measureText instead of this field.
            paint.textSize = value.toFloat()
            if (mode == MODE_NORMAL) {
                requestLayout()
                invalidate()
            }
        }

    /**
     * 文字内容
     */
    var text: CharSequence = ""
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
            invalidate()
        }

    /*= =======================================================XML 属性==========================================================================*/
    var isTextBold = false
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
            invalidate()
        }


    /**
     * Property initializers run first, so these assignments go through the custom setters and
     * their change checks.
     */
    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BadgeView)
            mode = typedArray.getInteger(R.styleable.BadgeView_bv_mode, MODE_NORMAL)
            dotSize = typedArray.getDimensionPixelSize(R.styleable.BadgeView_bv_dotSize, dp2Px(8f))
            textSize = typedArray.getDimensionPixelSize(R.styleable.BadgeView_android_textSize, sp2Px(10f))
            textColor = typedArray.getColor(R.styleable.BadgeView_android_textColor, Color.WHITE)
            badgeBackgroundColor = typedArray.getColor(R.styleable.BadgeView_bv_backgroundColor, Color.RED)
            text = typedArray.getText(R.styleable.BadgeView_android_text) ?: ""
            gravityMode = typedArray.getInteger(R.styleable.BadgeView_bv_gravityMode, GRAVITY_MODE_FONTMETRICS)
            isTextBold = typedArray.getBoolean(R.styleable.BadgeView_bv_isBold, false)
            paint.typeface = if (isTextBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            typedArray.recycle()
        }
        // Centered alignment makes the x coordinate passed to drawText (width / 2) the horizontal
        // middle of the text.
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = textSize.toFloat()

    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (mode == MODE_DOT) {
            // If dotSize is 0, the side falls back to half the summed padding; for example, 4px on
            // every side gives 16 / 2 = 8.
            val size = dotSize.takeIf { it != 0 } ?: (paddingLeft + paddingTop + paddingBottom + paddingRight) / 2
            setMeasuredDimension(size, size)
            return
        }

        paint.typeface = if (isTextBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        // For example, ascent -28, descent 7 and padding 4 on the top and bottom give 35 + 8 = 43.
        val standardHeight = paint.fontMetrics.run { descent - ascent } + paddingTop + paddingBottom

        // Empty or one-character text gets a square size, so onDraw can draw it as a circle.
        if (text.length <= 1) {
            standardHeight.toInt().let {
                setMeasuredDimension(it, it)
            }
        } else {
            // The extra width is two thirds of the height. For example, text 30 wide at height 43
            // gives 30 + 28.67, truncated to 58.
            setMeasuredDimension((paint.measureText(text.toString()) + 2f * standardHeight / 3).toInt(), standardHeight.toInt())
        }

    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint.color = badgeBackgroundColor
        // The circle's center and radius both use width / 2, which relies on onMeasure having made
        // the view square.
        if (mode == MODE_DOT || (mode == MODE_NORMAL && text.length <= 1)) {
            val radius = width / 2f

            canvas?.drawCircle(radius, radius, radius, paint)
        } else {
            // A corner radius of half the height turns the short ends into semicircles.
            val radius = height / 2f
            badgeBgRectF.set(0f, 0f, width.toFloat(), height.toFloat())
            canvas?.drawRoundRect(badgeBgRectF, radius, radius, paint)
        }

        if (mode == MODE_NORMAL) {
            paint.color = textColor
            // The offset from centerToBaselineY is usually negative, which moves the baseline
            // below the center. With ascent -28 and descent 7 it is -10, so a height of 43 gives
            // 21 + 10 = 31.
            canvas?.drawText(text.toString(), width / 2f, (height / 2 - centerToBaselineY()).toFloat(), paint)
        }

    }

    /**
     * 文字中线到 Y 轴中心的距离
     * RECT 和 FontMetrics 的居中方式不大一样，前者在 text 是大写时能使字形对称，但是大写字幕 5 等会偏上，
     * 后者的文字字形在有梯子形的时候偏上，但是垂直居中非常好
     */
    private fun centerToBaselineY(): Int {

        // The font-metrics midpoint depends only on the font, so every string sits at the same
        // height.
        return if (gravityMode == GRAVITY_MODE_FONTMETRICS) {
            paint.fontMetrics.let {
                (it.ascent + (it.descent - it.ascent) / 2f).toInt()
            }
        } else {
            // The bounds midpoint follows the actual glyphs of the current text, measured relative
            // to the baseline.
            paint.getTextBounds(text.toString(), 0, text.length, boundsRect)
            (boundsRect.top + boundsRect.bottom) / 2
        }

    }


    /**
     * These conversions use the system display metrics, not the view context's resources.
     */
    private fun dp2Px(size: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics).toInt()
    }

    private fun sp2Px(size: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, Resources.getSystem().displayMetrics).toInt()
    }

    /**
     * The resource is resolved through the context, and the color setter then handles the redraw.
     */
    fun setTextColorRes(colorRes: Int) {
        textColor = ContextCompat.getColor(context, colorRes)
    }

    fun setBadgeBackgroundColorRes(colorRes: Int) {
        badgeBackgroundColor = ContextCompat.getColor(context, colorRes)
    }
}
