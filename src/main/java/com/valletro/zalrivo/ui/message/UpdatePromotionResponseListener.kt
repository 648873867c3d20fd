/*
 * Handles the update-promotion reply for OrderCenterViewModel by writing its outcome into the
 * model's updateOrderCenterMessageStateLiveData.
 */
package com.valletro.zalrivo.ui.message

import com.zalrivo.model.pb.AppUser
import com.google.protobuf.Parser
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.rpc.milink.SimpleResponseListener

class UpdatePromotionResponseListener(val model: OrderCenterViewModel, parse: Parser<AppUser.UpdatePromotionConfigRsp>
) :
    SimpleResponseListener<AppUser.UpdatePromotionConfigRsp>(parse) {

    override fun getRetCode(rsp: AppUser.UpdatePromotionConfigRsp): Int {
        return rsp.retCode
    }

    override fun onFailed(retCode: Int, message: AppUser.UpdatePromotionConfigRsp?, defErrorMsg: String) {
        // The reply's own content is ignored here; only retCode and defErrorMsg reach observers.
        model.updateOrderCenterMessageStateLiveData.value = DataResult.failureWithCode<Boolean>(retCode, defErrorMsg)
    }

    override fun onSuccess(rsp: AppUser.UpdatePromotionConfigRsp) {
        // Emits the flag the server sent back, not the value the caller requested.
        model.updateOrderCenterMessageStateLiveData.value = DataResult.success<Boolean>(rsp.dispatchOrderPromotion)
    }
}
