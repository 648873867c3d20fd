/*
 * Handles the payment confirmation for a recharge of the given amount. On success it shows the
 * success toast, refreshes the coins and tracks the payment. It then queries the view model's
 * selected preferential by id, or shows a fixed toast when none is selected. A failure is toasted
 * and tracked with the amount as a string.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import androidx.lifecycle.Observer
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult

internal class RechargeSuccessObserver(val fragment: RechargeFirstRoomFragment, val amount: Long) : Observer<DataResult<*>?> {
    override fun onChanged(result: DataResult<*>?) {
        result?.let {
            if (it.success) {
                ToastUtils.showRightToastRes(R.string.recharge_successful)
                fragment.rechargeViewModel.fetchCoins()
                fragment.trackSuccessPay(amount.toString())
                val preferential = fragment.rechargeViewModel.selectedPreferential
                // Inside this let, it is the preferential, not the result.
                preferential?.let {
                    fragment.queryPreferential(it.id)
                } ?: ToastUtils.showToast("您没有选择任何奖品")
            } else {
                ToastUtils.showToast(result.errorMessage)
                fragment.trackFailedPay(amount.toString(), result.errorMessage)
            }
        }
    }
}
