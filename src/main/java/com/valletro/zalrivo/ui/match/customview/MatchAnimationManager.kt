package com.valletro.zalrivo.ui.match.customview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/**
 * The one page-turn animation of the match cards: a float animator from one offset to another.
 * A switch started from the page (markAnimating) counts as animating until a
 * SimpleAnimatorListener sees its animation end.
 */
object MatchAnimationManager {
    private const val DURATION = 300L
    private var animator: ValueAnimator? = null
    private var animating = false

    @JvmStatic
    fun isAnimating() = animating

    @JvmStatic
    fun markAnimating() {
        animating = true
    }

    @JvmStatic
    fun isRunning() = animator?.isRunning == true

    @JvmStatic
    fun start(from: Float, to: Float, listener: SimpleAnimatorListener) {
        stop()
        animator = ValueAnimator.ofFloat(from, to).apply {
            duration = DURATION
            addUpdateListener { listener.onAnimationUpdate(it) }
            addListener(listener)
            start()
        }
    }

    @JvmStatic
    fun stop() {
        animator?.cancel()
        animator = null
    }

    open class SimpleAnimatorListener : AnimatorListenerAdapter() {
        open fun onAnimationUpdate(animator: ValueAnimator?) {
        }

        override fun onAnimationEnd(animation: Animator) {
            animating = false
        }
    }
}
