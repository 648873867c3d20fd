/*
 * Network observer for the star-mate apply operation that posts every outcome into the LiveData it
 * is given. Failures with listed codes get a localised message from string resources in place of
 * the server's msg; other codes keep msg as received. Exceptions post the throwable's message.
 */
package com.valletro.zalrivo.account.personal.chat

import androidx.lifecycle.ExternalLiveData
import com.zalrivo.model.pb.UserMate.OperateStarMateApplyRsp
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.utils.AppContextProvider
import io.reactivex.disposables.CompositeDisposable

class OperateStarMateApplyObserver(
    private val data: ExternalLiveData<DataResult<OperateStarMateApplyRsp>>,
    disposable: CompositeDisposable,
    private val model: IntimacyViewModel,
    private val targetId: Long,
    private val operateType: Int
) : SimpleNetObserver<OperateStarMateApplyRsp>(disposable) {

    override fun extractCode(result: OperateStarMateApplyRsp): Int {
        return result.retCode
    }

    override fun onSuccess(t: OperateStarMateApplyRsp) {
        data.value = DataResult.success(t)
    }

    override fun onFailure(code: Int, msg: String?) {
        // Local copy so a resource string can replace the server text; e.g. 17003 posts
        // failureWithCode(17003, the intimacy_reject text), while an unlisted code such as 5000
        // keeps msg.
        var msg = msg
        when (code) {
            4004 -> msg = AppContextProvider.getContext().getString(R.string.intimacy_not_found)
            4009 -> msg = AppContextProvider.getContext()
                .getString(R.string.intimacy_request_conflict)

            17001, 17003, 17004 -> msg = AppContextProvider.getContext()
                .getString(R.string.intimacy_reject)

            17002 -> msg = AppContextProvider.getContext()
                .getString(R.string.intimacy_already_has)

            4050 -> msg = AppContextProvider.getContext().getString(R.string.intimacy_busy)
        }
        data.value = DataResult.failureWithCode(code, msg)
    }

    override fun onException(e: Throwable?) {
        // Posts a null message when the throwable is null or has no message.
        data.value = DataResult.failure(e?.message)
    }
}
