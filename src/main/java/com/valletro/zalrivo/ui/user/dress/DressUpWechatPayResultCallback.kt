/*
 * Passes the pay SDK's outcome for one recharge to DressUpPayActivity. Success shows loading and
 * starts order-state queries; failure logs the code and shows a toast built from the code and
 * text.
 */
package com.valletro.zalrivo.ui.user.dress

import com.valletro.zalrivo.common.data.model.PayChannel
import com.valletro.zalrivo.common.utils.LogInfo
import com.xiaomi.mipay.ui.PayResultCallback

class DressUpWechatPayResultCallback(
    private val activity: DressUpPayActivity,
    private val amount: Long,
    private val rechargeOrderId: Long,
    private val channel: PayChannel
) :
    PayResultCallback {
    override fun onSuccess(resultCpOrderId: String) {
        activity.showLoading()
        // Uses the same attempt 0 and limit 5 as the other payment callbacks.
        DressUpPayActivity.orderCheckQuery(activity, 0, 5)
    }

    override fun onError(code: Int, msg: String) {
        LogInfo.log("DressUpPayActivity 微信支付失败 code=$code")
        DressUpPayActivity.showErrorToast(
            activity,
            DressUpPayActivity.getPayResultMessage(activity, code, msg)
        )
    }
}
