/*
 * Fetches star-mate data for a target user and sends star-mate apply operations, exposing each
 * outcome through a lazily created ExternalLiveData of DataResult. Both requests carry the current
 * user's id from UserManager and the target id, go out through NetObservable and are subscribed
 * via RxUtil with observers bound to the view model's disposables. The fetch handles its callbacks
 * inline, while the apply call hands them to OperateStarMateApplyObserver, which writes into
 * operateStarMateApplyLiveData.
 */
package com.valletro.zalrivo.account.personal.chat

import androidx.lifecycle.ExternalLiveData
import com.zalrivo.model.pb.UserMate.GetUserStarMateReq
import com.zalrivo.model.pb.UserMate.GetUserStarMateRsp
import com.zalrivo.model.pb.UserMate.OperateStarMateApplyReq
import com.zalrivo.model.pb.UserMate.OperateStarMateApplyRsp
import com.valletro.zalrivo.common.base.rxjava.NetObservable
import com.valletro.zalrivo.common.base.rxjava.RxUtil
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import timber.log.Timber

class IntimacyViewModel : BaseTaskViewModel() {

    /**
     * Created on first access, so observers and the request callbacks share one instance; it
     * carries success, a coded failure or an exception failure.
     */
    val userStarMateLiveData by lazy { ExternalLiveData<DataResult<GetUserStarMateRsp>>() }
    /** Results of star-mate apply operations (OperateStarMateApplyObserver posts them). */
    val operateStarMateApplyLiveData by lazy { ExternalLiveData<DataResult<OperateStarMateApplyRsp>>() }

    fun getUserStarMate(targetId: Long) {
        // Read at call time, so a request made after the logged-in user changes carries the new
        // id.
        val uid = UserManager.getInstance().currentUserId
        RxUtil.subscribe(
            NetObservable.create<GetUserStarMateRsp>(
                GetUserStarMateReq.newBuilder().setUid(uid).setTargetUid(targetId).build(),
                "zalrivo.usermate.getuserstarmate",
                GetUserStarMateRsp.PARSER
            ),
            object : SimpleNetObserver<GetUserStarMateRsp>(disposables) {

                // Gives SimpleNetObserver the response's retCode as the result code; the failure
                // path receives a code and message.
                override fun extractCode(result: GetUserStarMateRsp): Int {
                    return result.retCode
                }

                override fun onSuccess(t: GetUserStarMateRsp) {
                    Timber.d("getUserStarMate: $t")
                    userStarMateLiveData.value = DataResult.success(t)
                }

                override fun onFailure(code: Int, msg: String?) {
                    Timber.e("code: $code ,msg: $msg")
                    userStarMateLiveData.value = DataResult.failureWithCode(code, msg)
                }

                // Uses getErrorMessage(-2) for the message, not the throwable's own text as
                // OperateStarMateApplyObserver does.
                override fun onException(e: Throwable?) {
                    Timber.e("onException: $e")
                    userStarMateLiveData.value =
                        DataResult.failure(getErrorMessage(-2))
                }

            })
    }

    /** Accepts (operateType 1) or refuses (2) the target user's star-mate request; the answer goes to operateStarMateApplyLiveData. */
    fun operateStarMateApply(targetId: Long, operateType: Int) {
        // Same id pairing as getUserStarMate; operateType is passed through unchanged, and the
        // observer also keeps it with targetId.
        val req = OperateStarMateApplyReq.newBuilder().setUid(UserManager.getInstance().currentUserId)
            .setTargetUid(targetId).setOperateType(operateType).build()
        RxUtil.subscribe(
            NetObservable.create(req, "zalrivo.usermate.operatestarmateapply", OperateStarMateApplyRsp.PARSER),
            OperateStarMateApplyObserver(operateStarMateApplyLiveData, disposables, this, targetId, operateType)
        )
    }
}
