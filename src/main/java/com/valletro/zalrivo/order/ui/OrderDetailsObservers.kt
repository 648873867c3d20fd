/*
 * Observers for actions started from the details page, all sharing OrderActionObserver's handling.
 * Subclasses differ only in whether they carry an order, which decides if success triggers a
 * reload.
 */
package com.valletro.zalrivo.order.ui

import androidx.lifecycle.Observer
import com.zalrivo.model.pb.Order
import com.valletro.zalrivo.common.base.viewmodel.DataResult

/** 订单详情页操作结果观察器：失败时提示原因；带订单的操作成功后重新加载该订单。 */
internal open class OrderActionObserver(
    private val owner: OrderDetailsActivity,
    private val order: Order.ServeOrder? = null
) : Observer<DataResult<Boolean>> {

    override fun onChanged(result: DataResult<Boolean>?) {
        // The loading indicator is hidden first in every outcome, including a null result.
        owner.hideLoading()
        // A null result counts as a failure, and the message shown may be null.
        if (result == null || !result.isSuccess) {
            owner.toast(result?.message)
        } else if (order != null) {
            owner.loadOrderInfo(owner.currentUID, order.id)
        }
    }
}

internal class AcceptOrderObserver(owner: OrderDetailsActivity) : OrderActionObserver(owner)

internal class RefuseOrderObserver(owner: OrderDetailsActivity) : OrderActionObserver(owner)

internal class CancelOrderObserver(owner: OrderDetailsActivity, order: Order.ServeOrder) : OrderActionObserver(owner, order)

internal class ServeNowObserver(owner: OrderDetailsActivity, order: Order.ServeOrder) : OrderActionObserver(owner, order)

internal class AgreeRefundObserver(owner: OrderDetailsActivity, order: Order.ServeOrder) : OrderActionObserver(owner, order)
