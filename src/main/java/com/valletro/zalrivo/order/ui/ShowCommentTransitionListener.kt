/*
 * When the transition that shows the comment-entry card ends, the soft keyboard opens on the
 * dialog's comment field.
 */
package com.valletro.zalrivo.order.ui

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.valletro.zalrivo.common.utils.KeyboardUtils

/** 显示评论卡片过渡监听器。  */
internal class ShowCommentTransitionListener(
    private val owner: OrderCommentDialogFragment
) : TransitionListenerAdapter() {

    /**
     * The keyboard is requested only after the animation has finished.
     */
    override fun onTransitionEnd(transition: Transition) {
        super.onTransitionEnd(transition)
        // 弹出键盘
        KeyboardUtils.showKeyboardDelayed(owner.hostContext(), owner.commentEditText)
    }
}
