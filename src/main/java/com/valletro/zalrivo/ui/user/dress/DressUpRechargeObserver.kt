/*
 * Handles the recharge-order response for a cash payment. Success launches the chosen third-party
 * channel for the order total. Codes 1007 and 1008 close the pay dialog and show the auth dialog,
 * and other failures show a toast.
 */
package com.valletro.zalrivo.ui.user.dress

import androidx.lifecycle.Observer
import com.zalrivo.model.pb.Dressup
import com.zalrivo.model.pb.Recharge
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.model.PayChannel
import com.valletro.zalrivo.common.utils.LogInfo

internal class DressUpRechargeObserver(private val order: Dressup.DressupOrder,private val activity:DressUpPayActivity,private val channel: PayChannel) : Observer<DataResult<*>> {
    override fun onChanged(result: DataResult<*>?) {
        if (null == result) {
            DressUpPayActivity.showErrorToast(activity, "支付失败")
        } else if (result.success) {
            // The total is unit price times quantity; for example, 300 per unit and 2 units give
            // 600, which is passed along with the server's recharge order id.
            val money = order.pricePerUnit * order.quantity
            val rsp = result.data as Recharge.RechargeRsp
            DressUpPayActivity.startThirdPartyPay(activity, channel, money, rsp.rechargeOrderId)
        } else {
            LogInfo.log("DressUpPayActivity 现金支付，生成订单失败 code=" + result.code)
            // Both codes take the same path. Loading is hidden here because no further request
            // follows.
            if (result.code == 1007) {
                activity.hideLoading()
                DressUpPayActivity.hidePayDialog(activity)
                DressUpPayActivity.showAuthDialogFragment(activity)
            } else if (result.code == 1008) {
                activity.hideLoading()
                DressUpPayActivity.hidePayDialog(activity)
                DressUpPayActivity.showAuthDialogFragment(activity)
            } else {
                DressUpPayActivity.showErrorToast(activity, result.message)
            }
        }
    }
}
