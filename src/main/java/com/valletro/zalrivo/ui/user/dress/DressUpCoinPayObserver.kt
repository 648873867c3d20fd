/*
 * Handles the coin-payment response. Success starts order-state queries from attempt 0 with a
 * limit of 5; failure logs the code and shows the server message as a toast.
 */
package com.valletro.zalrivo.ui.user.dress

import androidx.lifecycle.Observer
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.utils.LogInfo

internal class DressUpCoinPayObserver(private val activity:DressUpPayActivity) : Observer<DataResult<*>> {
    override fun onChanged(it: DataResult<*>?) {
        if (it!!.success) {
            DressUpPayActivity.orderCheckQuery(activity, 0, 5)
        } else {
            LogInfo.log("DressUpPayActivity 喵币支付失败 code=" + (it.code))
            DressUpPayActivity.showErrorToast(activity, it.message)
        }
    }
}
