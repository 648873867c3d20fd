/*
 * Supplies a new, empty ExternalLiveData for comment-list results; PersonalViewModel passes this
 * object to lazy, so it runs once on first access.
 */
package com.valletro.zalrivo.ui.user

import androidx.lifecycle.ExternalLiveData
import com.zalrivo.model.pb.OrderComment
import com.valletro.zalrivo.common.base.viewmodel.DataResult

internal object CommentListLiveDataFactory :
    () -> ExternalLiveData<DataResult<OrderComment.GetCommentListRsp>> {
    override fun invoke(): ExternalLiveData<DataResult<OrderComment.GetCommentListRsp>> {
        return ExternalLiveData()
    }
}
