/*
 * Shows one line of text inside a RelativeLayout and, when the text is wider than the view, slides
 * it left by animating translationX at a fixed dp-per-second pace. The first init block reads
 * size, color and bold style from attributes, inflates the layout and wires the click listener;
 * the LinkMovementMethod built in the second init block records whether a tap landed on a
 * ReplaceSpan. setText must come before startFlipping, because startFlipping measures the stored
 * plain string mContent, not the displayed text. OnFlippingListener learns when a pass ends,
 * getting the scroll time in ms, or 0 when nothing needs to scroll.
 */
package com.valletro.zalrivo.common.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valletro.zalrivo.common.R
import com.valletro.zalrivo.common.utils.DensityUtil
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.widget.rank.ReplaceSpan
import kotlinx.android.synthetic.main.layout_marquee.view.*

/**
 * 跑马灯
 */
class MarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = MarqueeView::class.java.name
        /**
         * 跑马灯每秒速度(dp)
         */
        private const val MARQUEE_DP_PER_SECOND = 50f
        /**
         * Values of marquee_textStyle: TYPE_BOLD selects the bold default typeface, and any other
         * value selects the normal one.
         */
        private const val TYPE_NORMAL = 0
        private const val TYPE_BOLD = 1
    }

    // Replaced on every scrolling start, which first cancels the previous one without telling the
    // listener; stopFlipping cancels the current one.
    private var flippingAnimation: ObjectAnimator? = null
    private var listener: OnFlippingListener? = null
    private var onClickListener: OnClickListener? = null
    private var defaultColor: Int = ContextCompat.getColor(context, R.color.color_white)
    private var defaultTextSize = 0f
    // Plain string that startFlipping measures; for spanned text it is the pair's second element,
    // not the spans on screen.
    private var mContent = ""
    private var mTextSize = 0f
    private var mTextColor = 0
    private var mTextStyle = 0

    interface OnFlippingListener {
        fun onFlippingFinished(duration: Long)
    }

    interface OnClickListener {
        fun onClick(marqueeView: MarqueeView)
    }

    init {
        defaultTextSize =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
        mTextSize = defaultTextSize
        mTextColor = defaultColor
        attrs?.run {
            val t = context.obtainStyledAttributes(attrs, R.styleable.MarqueeView)
            // Without attrs, mTextSize and mTextColor keep the default size and color.
            mTextSize = t.getDimension(R.styleable.MarqueeView_marquee_textSize, defaultTextSize)
            mTextColor = t.getColor(R.styleable.MarqueeView_marquee_textColor, defaultColor)
            mTextStyle = t.getInteger(R.styleable.MarqueeView_marquee_textStyle, TYPE_NORMAL)
            t.recycle()
        }
        View.inflate(context, R.layout.layout_marquee, this)
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize)
        tvContent.setTextColor(mTextColor)
        if (mTextStyle == TYPE_BOLD) {
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }

        //设置文字点击事件
        tvContent.setOnClickListener {
            // The Method touch handler sets isClickSpan on ACTION_UP when a ReplaceSpan handled
            // the tap, so the whole-view click is skipped for that tap.
            if (!isClickSpan) {
                onClickListener?.onClick(this)
            }
        }
    }

    // Widens tvContent to the screen width and clears translationX, so new text starts unscrolled
    // at the left edge; scrolling waits for startFlipping.
    fun setText(text: String) {
        (tvContent.layoutParams as FrameLayout.LayoutParams).width = DensityUtil.getScreenWidth()
        tvContent.requestLayout()
        tvContent.translationX = 0f
        tvContent.text = text
        mContent = text
    }

    // Does the same reset as the String overload; the SpannableString is displayed, while the
    // String in second is kept for measuring width.
    fun setText(text: Pair<SpannableString, String>) {
        (tvContent.layoutParams as FrameLayout.LayoutParams).width = DensityUtil.getScreenWidth()
        tvContent.requestLayout()
        tvContent.translationX = 0f
        tvContent.text = text.first
        mContent = text.second
    }

    fun setListener(listener: OnFlippingListener) {
        this.listener = listener
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.onClickListener = listener
    }

    // Removes the old animator's listeners before cancelling it, so that cancel does not fire
    // onFlippingFinished. It then sizes tvContent to the measured text width times 1.1. For
    // example, 1000 px of text gives an 1100 px wide view, which in a 1080 px wide marquee scrolls
    // 20 px.
    fun startFlipping() {
        flippingAnimation?.removeAllListeners()
        flippingAnimation?.cancel()
        // 获得布局的宽度
        val width = measuredWidth
        // 测量文字的宽度
        val textWidth = tvContent.paint.measureText(mContent)*1.1f
        (tvContent.layoutParams as FrameLayout.LayoutParams).width = textWidth.toInt()
        tvContent.requestLayout()
        LogInfo.logTagged(TAG, "textView getPaint measureText:$textWidth" + "getMeasuredWidth() = $width")

        // 如果文字宽度大于布局宽度则滚动文字
        if (width < textWidth) {
            // 移动的距离
            val scrollDistance = (textWidth - width)
            // 计算移动时间
            val duration =
                    (DensityUtil.pxToDp(scrollDistance) / MARQUEE_DP_PER_SECOND * 1000).toLong()

            // The duration converts scrollDistance to dp with DensityUtil.pxToDp, divides by 50 dp
            // per second and multiplies by 1000. If 220 px converts to 80 dp, the pass lasts 80 /
            // 50 * 1000 = 1600 ms, and onFlippingFinished receives that same value.
            flippingAnimation = ObjectAnimator.ofFloat(
                tvContent, "translationX", 0f, -scrollDistance
            )
            flippingAnimation?.duration = duration
            flippingAnimation?.start()
            flippingAnimation?.interpolator = LinearInterpolator()
            // onAnimationEnd also runs when the animator is cancelled, as stopFlipping does, so
            // the listener is still called with the full duration.
            flippingAnimation?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    listener?.onFlippingFinished(duration)
                }
            })
        } else {
            // When the text fits, there is no animation and the listener is told at once with 0.
            listener?.onFlippingFinished(0)
        }
    }

    // Clears the text, then cancels; cancel leaves translationX where the animation stopped until
    // the next setText sets it back to 0.
    fun stopFlipping() {
        tvContent.text = ""
        flippingAnimation?.cancel()
    }

    // Public so the owner can install it as a TextView movement method; on each tap it sets
    // isClickSpan, which the click listener in the first init block reads.
    var Method: LinkMovementMethod
    private var isClickSpan = false
    init {
        //设置富文本点击事件
        Method = object : LinkMovementMethod() {
            override fun onTouchEvent(
                widget: TextView,
                buffer: Spannable,
                event: MotionEvent
            ): Boolean {
                val action: Int = event.action
                if (action == MotionEvent.ACTION_UP) {
                    val x = event.x.toInt()
                    val y = event.y.toInt()
                    // Converts the touch point to text-layout coordinates by subtracting total
                    // padding and adding scroll, then finds the line and character offset under
                    // it.
                    val bx = x - widget.totalPaddingLeft
                    val by = y - widget.totalPaddingTop
                    val ax = bx + widget.scrollX
                    val ay = by + widget.scrollY
                    val layout: Layout = widget.layout
                    val line: Int = layout.getLineForVertical(ay)
                    val off: Int = layout.getOffsetForHorizontal(line, ax.toFloat())
                    // Only the first ReplaceSpan at that offset is checked, and the touch is
                    // consumed only when its mOnClick is set.
                    val links: Array<ReplaceSpan> =
                        buffer.getSpans(off, off, ReplaceSpan::class.java)
                    if (links.isNotEmpty()) {
                        //如果点击的是自定义的span
                        if (links[0].mOnClick != null) {
                            links[0].onClick(widget, buffer, false, ax, ay, line, off)
                            isClickSpan = true
                            return true
                        }
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Each new touch starts with the flag cleared, so an earlier span tap cannot
                    // block a later plain click.
                    isClickSpan = false
                }
                return false
            }
        }
    }
}
