/*
 * Drives a forward turn: each update rescales the places, and at the end statuses flip and the
 * listener may get the current page.
 */
package com.valletro.zalrivo.ui.match.customview

import android.animation.Animator
import android.animation.ValueAnimator

class NextSwitchAnimatorListener(private val view: NewMatchView) : MatchAnimationManager.SimpleAnimatorListener() {

    override fun onAnimationUpdate(animator: ValueAnimator?) {
        super.onAnimationUpdate(animator)
        val value = animator?.animatedValue as Float
        NewMatchView.applyNextScaleAnimation(view, value)
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        NewMatchView.switchNextStatus(view)
        // The page counter is not changed here; for example, page 2 with 16 entries reports
        // entries 10–14, but with exactly 15 entries nothing is sent.
        if (view.allMatchList.size > (NewMatchView.getCurrentPage(view) + 1) * 5
            && NewMatchView.getCurrentPage(view) >= 0) {
            view.onMatchListener?.onPageChanged(
                view.allMatchList.subList(NewMatchView.getCurrentPage(view) * 5,
                    (NewMatchView.getCurrentPage(view) + 1) * 5),
                NewMatchView.getCurrentPage(view))
        }
    }

}
