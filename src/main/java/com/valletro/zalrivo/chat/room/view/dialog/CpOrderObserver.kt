/*
 * Handles the result of an order request for the recharge fragment. On success the numeric data
 * becomes a Long string (42.0 gives "42") and goes to startPay with the product, the channel and
 * the IntRef's value. Codes 1007 and 1008 both open the auth popup, other failures toast the error
 * message, and a null result is ignored.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import androidx.lifecycle.Observer
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.pay.data.model.PaymentChannel
import com.valletro.zalrivo.pay.data.model.Product
import kotlin.jvm.internal.Ref

internal class CpOrderObserver(
    val fragment: RechargeFirstRoomFragment,
    val product: Product,
    val channel: PaymentChannel,
    val ref: Ref.IntRef
) : Observer<DataResult<*>?> {
    override fun onChanged(result: DataResult<*>?) {
        result?.let {
            if (it.success) {
                // ref.element is read when the result arrives, so the caller's updates made after
                // construction take effect.
                fragment.startPay(product, (it.data as Number).toLong().toString(), channel, ref.element)
            } else {
                if (it.code == 1007) {
                    fragment.showAuthPop()
                } else if (it.code == 1008) {
                    fragment.showAuthPop()
                } else {
                    ToastUtils.showToast(it.errorMessage)
                }
            }
        }
    }
}
