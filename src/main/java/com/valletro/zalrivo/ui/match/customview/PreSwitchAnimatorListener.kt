/*
 * Drives a backward turn: updates rescale the places, and at the end statuses flip, the page steps
 * back one and may be reported.
 */
package com.valletro.zalrivo.ui.match.customview

import android.animation.Animator
import android.animation.ValueAnimator

class PreSwitchAnimatorListener(private val view: NewMatchView) : MatchAnimationManager.SimpleAnimatorListener() {

    override fun onAnimationUpdate(animator: ValueAnimator?) {
        super.onAnimationUpdate(animator)
        val value = animator?.animatedValue as Float
        NewMatchView.applyScalePreAnimation(view, value)
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        NewMatchView.switchPreStatus(view)
        // The decrement comes after the flip and before the check; for example, page 1 becomes 0
        // and, with more than 5 entries, reports entries 0–4, while page 0 becomes -1 and reports
        // nothing.
        NewMatchView.setCurrentPage(view, NewMatchView.getCurrentPage(view) - 1)
        if (view.allMatchList.size > (NewMatchView.getCurrentPage(view) + 1) * 5
            && NewMatchView.getCurrentPage(view) >= 0) {
            view.onMatchListener?.onPageChanged(
                view.allMatchList.subList(NewMatchView.getCurrentPage(view) * 5,
                    (NewMatchView.getCurrentPage(view) + 1) * 5),
                NewMatchView.getCurrentPage(view))
        }
    }

}
