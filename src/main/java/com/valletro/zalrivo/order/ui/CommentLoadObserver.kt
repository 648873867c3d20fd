/*
 * Handles the result of loading an order's comment and tells the owning dialog which card to show;
 * a failed load shows a toast and closes the dialog.
 */
package com.valletro.zalrivo.order.ui

import androidx.lifecycle.Observer
import com.zalrivo.model.pb.OrderComment
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult

/** 加载评论观察器。  */
internal class CommentLoadObserver<T>(
    private val owner: OrderCommentDialogFragment
) : Observer<DataResult<OrderComment.GetCommentRsp?>> {

    override fun onChanged(result: DataResult<OrderComment.GetCommentRsp?>) {
        if (result.isSuccess) {
            // The comment card is chosen only when the response both flags a comment and returns
            // it non-null; otherwise the empty card is shown.
            if (result.data!!.hasComment() && result.data!!.comment != null) {
                owner.showComment(result.data!!.comment)
            } else {
                owner.showNoComment()
            }
        } else {
            ToastUtils.showToast(result.message)
            owner.dismissAllowingStateLoss()
        }
    }
}
