/*
 * Reacts to the claim-prize result: on success it opens a success dialog, clears pending state,
 * dismisses this dialog and notifies any OnDialogClickListener; on failure it shows an error
 * toast.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import androidx.lifecycle.Observer
import com.zalrivo.model.pb.Recharge
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.zyyoona7.cozydfrag.callback.OnDialogClickListener

class ReceiveResultObserver(
    val fragment: ReceiveCatalogueRoomFragment
) : Observer<DataResult<Recharge.ReceivePreferentialPrizeRsp>> {
    override fun onChanged(result: DataResult<Recharge.ReceivePreferentialPrizeRsp>?) {
        // Null emissions are ignored.
        result ?: return

        if (result.success) {
            // Uses the parent fragment manager, so the new dialog is not a child of the dialog
            // dismissed below.
            ReceiveSuccessDialogFragment.newInstance(
                ReceiveCatalogueRoomFragment.getRoomId(fragment),
                ReceiveCatalogueRoomFragment.getFrom(fragment),
                ReceiveCatalogueRoomFragment.getType(fragment)
            ).show(fragment.parentFragmentManager)
            ReceiveCatalogueRoomFragment.clearPending(fragment)
            fragment.dismissAllowingStateLoss()
            val callback = ReceiveCatalogueRoomFragment.findCallback(
                fragment,
                OnDialogClickListener::class.java
            )
            // Reports button index 0 with this dialog's request id; if no listener is found,
            // nothing is called.
            callback?.onClick(
                fragment,
                0,
                fragment.getRequestId()
            )
        } else {
            ToastUtils.showToast("领取失败")
        }
    }
}
