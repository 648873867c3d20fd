/*
 * The dialog's loading indicator keeps running until the transition to the no-comment card has
 * finished.
 */
package com.valletro.zalrivo.order.ui

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

/** 显示无评论卡片过渡监听器。  */
internal class ShowNoCommentTransitionListener(private val owner: OrderCommentDialogFragment) :
    TransitionListenerAdapter() {

    override fun onTransitionEnd(transition: Transition) {
        super.onTransitionEnd(transition)
        owner.loadingView.stopLoading()
    }
}
