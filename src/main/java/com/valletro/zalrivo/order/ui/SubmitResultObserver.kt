/*
 * Handles the result of submitting a comment. If the server lists sensitive words, they go back to
 * the dialog for display. A clean success notifies any listener and switches to the commented
 * card, and a failure lets the dialog recover.
 */
package com.valletro.zalrivo.order.ui

import androidx.lifecycle.Observer
import com.zalrivo.model.pb.OrderComment
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.order.R

/** 评论提交结果观察器。  */
internal class SubmitResultObserver<T>(
    private val owner: OrderCommentDialogFragment
) : Observer<DataResult<OrderComment.CommentRsp?>> {

    override fun onChanged(result: DataResult<OrderComment.CommentRsp?>) {
        if (result.isSuccess) {
            // A null word list counts as zero, so a null list and an empty list both mean the
            // comment passed.
            if ((result.data!!.sensitiveWordList?.size ?: 0) > 0) {
                owner.showSensitiveWords(result.data!!.sensitiveWordList)
                ToastUtils.showToastRes(R.string.order_comment_has_sensitive_word)
            } else {
                // The listener lookup can return null, and then nobody is notified; otherwise the
                // listener gets the binding's order info.
                owner.findListener(OrderCommentDialogFragment.OnCommentSuccessListener::class.java)?.onCommentSuccess(owner.binding.orderInfo)
                ToastUtils.showToastRes(R.string.order_comment_success)
                owner.showCommented()
            }
        } else {
            ToastUtils.showToast(result.message)
            owner.onSubmitFailed()
        }
    }
}
