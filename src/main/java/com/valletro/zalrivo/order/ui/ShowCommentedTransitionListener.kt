/*
 * The dialog's loading indicator keeps running until the transition to the already-commented card
 * has finished.
 */
package com.valletro.zalrivo.order.ui

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

/** 显示已评论卡片过渡监听器。  */
internal class ShowCommentedTransitionListener(private val owner: OrderCommentDialogFragment) :
    TransitionListenerAdapter() {

    override fun onTransitionEnd(transition: Transition) {
        super.onTransitionEnd(transition)
        owner.loadingView.stopLoading()
    }
}
