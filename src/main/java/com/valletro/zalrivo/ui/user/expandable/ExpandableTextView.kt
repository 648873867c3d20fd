/*
 * Animates a text view between a clipped height that shows realMaxLines lines and the full height
 * of its text. Each measure pass lays out every line, records both heights, and sets the measured
 * height partway between them according to expansion. setExpanded moves expansion to 0 or 1,
 * either at once or through a ValueAnimator whose frames call setExpansion. setExpansion updates
 * currentState, requests a new layout and notifies the update listener. Nothing changes until a
 * measure pass has found the text taller than the collapsed height, because isCanExpand is only
 * set there.
 */
package com.valletro.zalrivo.ui.user.expandable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.roundToInt

class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val STATE_COLLAPSED = 0
        const val STATE_COLLAPSING = 1
        const val STATE_EXPANDING = 2
        const val STATE_EXPANDED = 3
    }


    private var collapseHeight: Int = 0  //收起状态的文本高度
    private var expandHeight: Int = 0    //展开状态的文本高度
    /**
     * Fraction from 0 (collapsed) to 1 (expanded) used to place the measured height between
     * collapseHeight and expandHeight.
     */
    private var expansion: Float = 0f
    private var isCanExpand: Boolean = false
    private var currentState: Int = STATE_COLLAPSED

    private var expandAnimator: ValueAnimator? = null
    /**
     * Holds the line limit callers asked for, because onMeasure always sets the superclass limit
     * to Int.MAX_VALUE; init copies the limit read from XML attributes.
     */
    private var realMaxLines: Int = Int.MAX_VALUE
    private var realDuration: Long = 250L

    private var expandableStateListener: OnExpandableStateListener? = null
    private var expansionUpdateListener: OnExpansionUpdateListener? = null

    init {
        realMaxLines = maxLines
    }

    override fun setMaxLines(maxLines: Int) {
        super.setMaxLines(maxLines)
        realMaxLines = maxLines
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        //这里设置最大行数MAX_VALUE，获取完整高度，实际是控制在指定的可视行数，限定收起状态高度。看不到完整的文本
        super.setMaxLines(Int.MAX_VALUE)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //如果行数大于限定行数，收起状态值真实高度；否则收起后和展开保持一致
        collapseHeight =
            if (lineCount > realMaxLines) layout.getLineTop(realMaxLines) + compoundPaddingTop + compoundPaddingBottom else measuredHeight
        //展开状态的全文本高度
        expandHeight = measuredHeight

        // Worked example: collapseHeight 100, expandHeight 300 and expansion 0.25 give a measured
        // height of 100 + round(200 × 0.25) = 150.
        if (expandHeight > collapseHeight) {
            //可展开状态下，展开状态和收起状态文本高度的差值逐步计算
            isCanExpand = true
            // Called on every measure pass, not only when the answer changes.
            expandableStateListener?.onExpandableStateChanged(true)
            val extraHeight = ((expandHeight - collapseHeight) * expansion).roundToInt()
            setMeasuredDimension(measuredWidth, collapseHeight + extraHeight)
        } else {
            //不可展开状态，按全文本显示
            isCanExpand = false
            expandableStateListener?.onExpandableStateChanged(false)
            setMeasuredDimension(measuredWidth, measuredHeight)
        }
    }

    fun isExpanded(): Boolean {
        return currentState == STATE_EXPANDING || currentState == STATE_EXPANDED
    }

    fun setExpanded(expand: Boolean, isAnimate: Boolean) {
        // isExpanded also counts STATE_EXPANDING, so asking to expand during an expand animation
        // does nothing, while asking to collapse still goes ahead.
        if (!isCanExpand || expand == isExpanded()) {
            return
        }

        val targetExpansion = if (expand) {
            1f
        } else {
            0f
        }

        if (isAnimate) {
            animateExpansion(targetExpansion)
        } else {
            setExpansion(targetExpansion)
        }
    }

    private fun animateExpansion(targetExpansion: Float) {
        cancelAnimator()
        // Starts from the current expansion rather than an endpoint, so reversing partway through
        // continues from the height now shown.
        val animator = ValueAnimator.ofFloat(expansion, targetExpansion)
        //动画时常
        animator.duration = realDuration
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            setExpansion(value)
        }

        animator.addListener(AnimExpansionListener(targetExpansion))
        animator.start()
        expandAnimator = animator
    }

    fun setExpansion(expansion: Float) {
        if (!isCanExpand) {
            return
        }
        // An equal value skips the layout pass. The endpoints 0 and 1 set the resting states;
        // other values take their direction from the change, e.g. going from 0.6 to 0.4 gives
        // STATE_COLLAPSING.
        if (this.expansion != expansion) {
            val fraction = expansion - this.expansion
            if (expansion == 0f) {
                currentState = STATE_COLLAPSED
            } else if (expansion == 1f) {
                currentState = STATE_EXPANDED
            } else if (fraction < 0) {
                currentState = STATE_COLLAPSING
            } else if (fraction > 0) {
                currentState = STATE_EXPANDING
            }
            this.expansion = expansion
            requestLayout()
            this.expansionUpdateListener?.onExpansionUpdate(this)
        }
    }

    fun setOnExpansionUpdateListener(listener: OnExpansionUpdateListener) {
        this.expansionUpdateListener = listener
    }

    fun setOnExpandableStateListener(listener: OnExpandableStateListener) {
        this.expandableStateListener = listener
    }

    private fun cancelAnimator() {
        expandAnimator?.let { animator ->
            animator.cancel()
            // cancel() on a running ValueAnimator reports both a cancel and an end to its
            // listeners; the isCanceled flag stops the old listener from snapping to its own
            // target.
            animator.removeAllListeners()
            expandAnimator = null
        }
    }

    /**
     * 设置收起隐藏或者展开显示状态
     */
    fun setExpanded(expanded: Boolean) {
        // Animates by default.
        setExpanded(expanded, true)
    }

    inner class AnimExpansionListener(private val targetExpansion: Float) :
        AnimatorListenerAdapter() {
        /**
         * Once set by a cancel, this stops onAnimationEnd from forcing the final state and
         * expansion.
         */
        private var isCanceled: Boolean = false

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            currentState =
                if (targetExpansion == 0f) {
                    STATE_COLLAPSING
                } else {
                    STATE_EXPANDING
                }
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (!isCanceled) {
                currentState = if (targetExpansion == 0f) {
                    STATE_COLLAPSED
                } else {
                    STATE_EXPANDED
                }
                // Sets the exact target so the last frame's value cannot leave expansion just
                // short of 0 or 1.
                setExpansion(targetExpansion)
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            isCanceled = true
        }
    }

    interface OnExpandableStateListener {
        fun onExpandableStateChanged(canExpand: Boolean)
    }

    interface OnExpansionUpdateListener {
        fun onExpansionUpdate(expandableTv: ExpandableTextView)
    }
}
