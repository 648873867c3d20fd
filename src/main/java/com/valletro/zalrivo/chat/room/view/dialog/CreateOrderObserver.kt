/*
 * Handles the result of an order-creation request for OrderRoomDialogFragment. On success it shows
 * a toast, closes the dialog and passes the new order and the fragment's requestId to the
 * fragment's create-order listener. On failure it shows the result's message.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import androidx.lifecycle.Observer
import com.zalrivo.model.pb.DispatchOrder
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult

internal class CreateOrderObserver(private val fragment: OrderRoomDialogFragment) : Observer<DataResult<DispatchOrder.DispatchOrderRsp>> {
    override fun onChanged(result: DataResult<DispatchOrder.DispatchOrderRsp>) {
        if (result.success) {
            ToastUtils.showToastRes(R.string.order_create_success)
            fragment.dismissAllowingStateLoss()
            fragment.findCreateOrderListener()?.let { listener ->
                listener.onCreateOrder(result.data.dispatchOrder, fragment.requestId)
            }
        } else {
            ToastUtils.showToast(result.message)
        }
    }

}
