/*
 * Fills the prize catalogue from a preferential-prizes response and preselects the first entry
 * through applyPreferential. A failed response, or a successful one with zero entries, toasts the
 * error message and closes the dialog with dismissAllowingStateLoss. A null result is ignored.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import androidx.lifecycle.Observer
import com.zalrivo.model.pb.Recharge
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult

internal class PreferentialsObserver(private val fragment: RechargeFirstRoomFragment) : Observer<DataResult<*>?> {
    override fun onChanged(result: DataResult<*>?) {
        result?.let {
            // The count is checked first, so the index 0 read below is always in range.
            if (it.success && (it.data as Recharge.GetPreferentialPrizesRsp).preferentialsCount > 0) {
                fragment.catalogueListAdapter.setData((it.data as Recharge.GetPreferentialPrizesRsp).preferentialsList)
                fragment.applyPreferential((it.data as Recharge.GetPreferentialPrizesRsp).preferentialsList[0])
            } else {
                ToastUtils.showToast(it.errorMessage)
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
