/*
 * Supplies a new, empty ExternalLiveData for comment-overview results, used as the lazy
 * initializer of PersonalViewModel's private overview field.
 */
package com.valletro.zalrivo.ui.user

import androidx.lifecycle.ExternalLiveData
import com.zalrivo.model.pb.OrderComment
import com.valletro.zalrivo.common.base.viewmodel.DataResult

internal object OverviewLiveDataFactory :
    () -> ExternalLiveData<DataResult<OrderComment.GetCommentOverviewRsp>> {
    override fun invoke(): ExternalLiveData<DataResult<OrderComment.GetCommentOverviewRsp>> {
        return ExternalLiveData()
    }
}
