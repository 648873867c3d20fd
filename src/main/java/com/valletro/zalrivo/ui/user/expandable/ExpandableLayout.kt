/*
 * A FrameLayout that shows its children cut down along one axis by a fraction from 0 (collapsed)
 * to 1 (expanded). setExpanded either jumps straight to the target through setExpansion, or runs a
 * ValueAnimator whose updates feed setExpansion. Each setExpansion call updates the state and
 * visibility, requests layout and notifies any listener. onMeasure then shrinks the measured size
 * by the hidden part. The expansion and currentState fields are shared by measuring, animation and
 * saved state, and only a fully expanded or collapsed result survives a save.
 */
package com.valletro.zalrivo.ui.user.expandable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.valletro.zalrivo.R
import kotlin.math.roundToInt

class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defAttrStyle: Int = 0
) : FrameLayout(context, attrs, defAttrStyle) {
    private var realOrientation: Int = LinearLayout.VERTICAL
    private var realDuration: Long = DEFAULT_DURATION
    private var realCollapseSize: Int = 0
    private var expansion = 0f
    private var currentState = STATE_COLLAPSED
    private var expandAnimator: ValueAnimator? = null
    private var onExpansionUpdateListener: OnExpansionUpdateListener? = null

    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        val bundle = Bundle()
        // A fraction caught mid-animation is rounded by direction, so a view that is still
        // expanding is saved, and restored, as fully expanded.
        expansion = if (isExpanded) 1.0f else 0.0f
        bundle.putFloat(SAVED_INSTANCE_STATE__EXPANSION, expansion)
        bundle.putParcelable(SAVED_INSTANCE_STATE__STATE, parcelable)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = if (state is Bundle) state else null
        if (null != bundle) {
            expansion = bundle.getFloat(SAVED_INSTANCE_STATE__EXPANSION)
            // Only an exact 1.0 restores as expanded; any other stored value restores as
            // collapsed.
            currentState = if (1.0f == expansion)
                STATE_EXPANDED else STATE_COLLAPSED
            super.onRestoreInstanceState(bundle.getParcelable(SAVED_INSTANCE_STATE__STATE))
            return
        }

        super.onRestoreInstanceState(state)
    }

    init {
        if (attrs != null) {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout)
            try {
                // Styleable indices: 0 = orientation, 1 = collapsed size, 2 = duration
                realOrientation = arr.getInt(0, LinearLayout.VERTICAL)
                realCollapseSize = arr.getDimensionPixelSize(1, 0)
                realDuration = arr.getInt(2, 300).toLong()
            } finally {
                arr.recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight
        val realLength =
            if (realOrientation == LinearLayout.VERTICAL) measuredHeight else measuredWidth
        // A layout pass can make this view gone when the expansion is exactly 0 and the
        // collapse size is zero.
        visibility = if (expansion == 0f && realCollapseSize == 0) View.GONE else View.VISIBLE
        // Example: a measured height of 500, a collapse size of 100 and an expansion of 0.25 give
        // an expandable length of 400. Of that, 100 is shown and 300 is hidden, so the final
        // height is 200.
        val realMaxExpansionLength = realLength - realCollapseSize
        // Part of the expandable length that is currently hidden
        val realExpansionLength =
            realMaxExpansionLength - (realMaxExpansionLength * expansion).roundToInt()

        if (realOrientation == LinearLayout.HORIZONTAL)
            setMeasuredDimension(measuredWidth - realExpansionLength, measuredHeight)
        else
            setMeasuredDimension(measuredWidth, measuredHeight - realExpansionLength)
    }

    fun getCollapseSize() = realCollapseSize

    val isExpanded: Boolean
        get() = (currentState == STATE_EXPANDED || currentState == STATE_EXPANDING)

    fun setExpansion(newExpansion: Float) {
        if (expansion == newExpansion) return
        val delta = newExpansion - expansion
        // The exact endpoints are checked first; any value in between takes its state from the
        // direction of change. For example, moving from 0.3 to 0.5 gives EXPANDING.
        currentState = when (newExpansion) {
            0f -> STATE_COLLAPSED
            1f -> STATE_EXPANDED
            else -> when {
                delta < 0f -> STATE_COLLAPSING
                delta > 0f -> STATE_EXPANDING
                else -> currentState
            }
        }
        // With no collapse size, a fully collapsed view takes no space at all.
        visibility = if (currentState == STATE_COLLAPSED && realCollapseSize == 0) View.GONE else View.VISIBLE
        expansion = newExpansion
        requestLayout()
        onExpansionUpdateListener?.onExpansionUpdate(currentState)
    }

    fun setExpanded(expanded: Boolean, animate: Boolean) {
        // Because isExpanded also counts EXPANDING, asking to expand during an expansion does
        // nothing. Asking to expand during a collapse goes ahead and reverses it.
        if (expanded == isExpanded) return
        val newExpansion = if (expanded) 1.0f else 0.0f
        if (animate) {
            animateExpansion(newExpansion)
        } else {
            setExpansion(newExpansion)
        }
    }

    fun setOnExpansionUpdateListener(listener: OnExpansionUpdateListener) {
        onExpansionUpdateListener = listener
    }

    private fun animateExpansion(newExpansion: Float) {
        // Only one animator may drive setExpansion at a time. Calling cancel before removing the
        // listeners lets the old listener mark itself canceled.
        cancelAnimator()
        // The animation starts from the current fraction, so a reversal continues smoothly from
        // the visible position.
        expandAnimator = ValueAnimator.ofFloat(expansion, newExpansion).apply {
            duration = realDuration
            addUpdateListener { setExpansion(it.animatedValue as Float) }
            addListener(AnimExpansionListener(newExpansion))
            start()
        }
    }

    private fun cancelAnimator() {
        expandAnimator?.run {
            cancel()
            removeAllListeners()
            expandAnimator = null
        }
    }

    /**
     * The one-argument form always animates.
     */
    fun setExpanded(expand: Boolean) {
        setExpanded(expand, true)
    }

    private inner class AnimExpansionListener(private val newExpansion: Float) :
        AnimatorListenerAdapter() {

        /**
         * ValueAnimator also calls onAnimationEnd after a cancel; this flag stops a canceled run
         * from snapping to its target.
         */
        private var isCanceled: Boolean = false

        override fun onAnimationStart(animation: Animator?) {
            super.onAnimationStart(animation)
            // This sets the moving state before the first update arrives.
            currentState =
                if (newExpansion == 0.0f) STATE_COLLAPSING else STATE_EXPANDING
        }

        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            if (!isCanceled) {
                // The last animated value usually equals the target already, so setExpansion
                // returns early. This assignment is what settles the final state in that case.
                currentState =
                    if (newExpansion == 0.0f) STATE_COLLAPSED else STATE_EXPANDED
                setExpansion(newExpansion)
            }
        }

        override fun onAnimationCancel(animation: Animator?) {
            super.onAnimationCancel(animation)
            isCanceled = true
        }
    }

    /**
     * Receives one of the STATE_ constants after each change of expansion.
     */
    interface OnExpansionUpdateListener {
        fun onExpansionUpdate(state: Int)
    }

    companion object {
        const val DEFAULT_DURATION = 300L

        const val STATE_COLLAPSED = 0
        const val STATE_COLLAPSING = 1
        const val STATE_EXPANDING = 2
        const val STATE_EXPANDED = 3

        private const val SAVED_INSTANCE_STATE__STATE = "keySaveState"
        private const val SAVED_INSTANCE_STATE__EXPANSION = "keySaveExpansion"
    }
}
