/*
 * Shows flex-wrapped children in a box whose height moves between a fixed one-line height and
 * their full wrapped height. A fraction from 0 to 1, `expansion`, drives `onMeasure`, which scales
 * the height FlexboxLayout measured. `setExpansion` updates the fraction, picks one of the four
 * state constants, adjusts the layout params and requests layout. `setExpanded` either jumps to 0
 * or 1 or starts a ValueAnimator whose frames call `setExpansion`, with one `ExpansionListener`
 * per animation to settle the final state.
 */
package com.valletro.zalrivo.account.personal.chat.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.flexbox.FlexboxLayout
import com.valletro.zalrivo.account.personal.chat.R
import timber.log.Timber

class ExpandableLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FlexboxLayout(context, attrs, defStyleAttr) {

    companion object {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3
        private const val DEFAULT_DURATION = 300L
    }

    /**
     * Starts EXPANDED to match an initial expansion of 1.0.
     */
    private var state =
        EXPANDED
    private var expansion = 1.0f
    private var animator: ValueAnimator? = null
    private val interpolator: Interpolator = FastOutSlowInInterpolator()
    var listener: OnExpansionUpdateListener? = null
    var originHeight //记录原来的高度
            = 0

    var oneLineHeight: Int = 0  //收起状态下的高度

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        Timber.d("onMeasure: height: $measuredHeight")

        Timber.d("onMeasure: expansion : $expansion")

        // Interpolates between the collapsed and full heights: with oneLineHeight 100, a measured
        // height of 400 and expansion 0.5, the height is 100 + 0.5 × 300 = 250.
        setMeasuredDimension(
            measuredWidth,
            (oneLineHeight + expansion * (measuredHeight - oneLineHeight)).toInt()
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        listener?.onLayout()
    }

    /**
     * EXPANDING counts as expanded, so `setExpanded(true)` during an expand is ignored, while
     * `setExpanded(false)` reverses it.
     */
    fun isExpanded(): Boolean = state == EXPANDING || state == EXPANDED

    fun setExpanded(expanded: Boolean, animate: Boolean) {
        if (expanded == isExpanded()) {
            return
        }
        if (animate) {
            val expansion = if (expanded) 1 else 0
            animateSize(expansion)
        } else {
            setExpansion(if (expanded) 1.0f else 0.0f)
        }
    }

    private fun setExpansion(newExpansion: Float) {
        val oldExpansion = expansion
        if (oldExpansion == newExpansion) {
            return
        }
        val delta = newExpansion - oldExpansion
        state =
            when {
                newExpansion == 0.0f -> {
                    COLLAPSED
                }
                newExpansion == 1.0f -> {
                    EXPANDED
                }
                delta < 0 -> {
                    COLLAPSING
                }
                delta > 0 -> {
                    EXPANDING
                }
                else -> {
                    state
                }
            }
        // Only when fully collapsed is the height fixed; otherwise WRAP_CONTENT lets
        // `super.onMeasure` report the full content height that expansion then scales.
        if (state == COLLAPSED) {
            layoutParams.height = oneLineHeight
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        expansion = newExpansion
        requestLayout()
        // Runs on every animation frame, not just at the end.
        listener?.onExpansionUpdate(state)
    }

    private fun animateSize(expansion: Int) {
        animator?.cancel()
        // Starting from the current fraction lets a reversal mid-animation continue from the
        // present height.
        animator = ValueAnimator.ofFloat(this@ExpandableLayout.expansion, expansion.toFloat())
        animator?.let {
            it.interpolator = interpolator
            it.duration = DEFAULT_DURATION
            it.addUpdateListener { valueAnimator ->
                setExpansion(
                    valueAnimator.animatedValue as Float
                )
            }
            it.addListener(ExpansionListener(expansion))
            it.start()
        }
    }

    inner class ExpansionListener(private val targetExpansion: Int) :
        Animator.AnimatorListener {
        /**
         * ValueAnimator calls `onAnimationEnd` after `onAnimationCancel`, so this flag keeps a
         * replaced animation from snapping to its own target.
         */
        private var canceled = false
        override fun onAnimationStart(animation: Animator?) {
            state = if (targetExpansion == 0) COLLAPSING else EXPANDING
        }

        override fun onAnimationEnd(animation: Animator?) {
            if (!canceled) {
                // State is set first because if the last frame already reached the target,
                // `setExpansion` returns early without touching state.
                state = if (targetExpansion == 0) COLLAPSED else EXPANDED
                setExpansion(targetExpansion.toFloat())
            }
        }

        override fun onAnimationCancel(animation: Animator?) {
            canceled = true
        }

        override fun onAnimationRepeat(animation: Animator?) {}

    }

    interface OnExpansionUpdateListener {
        fun onExpansionUpdate(state: Int)
        fun onLayout()
    }

    init {
        oneLineHeight = context.resources.getDimensionPixelOffset(R.dimen.view_dimen_164)
    }
}
