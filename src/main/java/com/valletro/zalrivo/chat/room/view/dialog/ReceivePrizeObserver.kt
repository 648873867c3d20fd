/*
 * Handles a prize claim result. On success it closes this dialog and shows
 * ReceiveSuccessDialogFragment with the same room, from and type values on the parent fragment
 * manager. It then records the tracking event and reports result code 0 with the request id to any
 * DialogResultListener the fragment supplies. A failure shows a fixed toast, and a null result is
 * ignored.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import androidx.lifecycle.Observer
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.xiaomi.gamecenter.sdk.OnDialogResultListener as DialogResultListener

internal class ReceivePrizeObserver(val fragment: RechargeFirstRoomFragment) : Observer<DataResult<*>?> {
    override fun onChanged(result: DataResult<*>?) {
        result?.let {
            if (it.success) {
                fragment.dismissAllowingStateLoss()
                ReceiveSuccessDialogFragment.newInstance(
                    fragment.roomId,
                    fragment.from,
                    fragment.type
                ).show(fragment.parentFragmentManager)


                fragment.trackFirstRechargeCheckShow()
                (fragment.dialogListener(DialogResultListener::class.java) as DialogResultListener?)?.onDialogResult(
                    fragment,
                    0,
                    fragment.requestId
                )
            } else {
                ToastUtils.showToast("领取失败")
            }
        }
    }

}
