/*
 * Click handlers for the order state view's buttons, written as function objects so they can serve
 * as click listeners. OrderStateClick stores the view, the order and one member of
 * OnOrderStateListener, and each subclass only picks that member. On a click, it reads the view's
 * orderStateListener at that moment and calls the member with the clicked view and the stored
 * order.
 */
package com.valletro.zalrivo.order.ui

import android.view.View
import com.zalrivo.model.pb.Order
import com.xiaomi.gamecenter.sdk.OnOrderStateListener

/** 订单状态视图中各按钮的点击：交给状态视图的监听器（订单详情页）。 */
internal open class OrderStateClick(
    private val view: OrderStateView,
    private val order: Order.ServeOrder,
    private val action: OnOrderStateListener.(View, Order.ServeOrder) -> Unit
) : (View) -> Unit {
    /**
     * Nothing happens while orderStateListener is null. The order is the one captured at
     * construction, so a changed order needs new handlers.
     */
    override fun invoke(v: View) {
        view.orderStateListener?.action(v, order)
    }
}

internal class OrderStateUserPayClick(view: OrderStateView, order: Order.ServeOrder) : OrderStateClick(view, order, OnOrderStateListener::onPayClick)

internal class OrderStateRefuseClick(view: OrderStateView, order: Order.ServeOrder) : OrderStateClick(view, order, OnOrderStateListener::onRefuseClick)

internal class OrderStateAcceptClick(view: OrderStateView, order: Order.ServeOrder) : OrderStateClick(view, order, OnOrderStateListener::onAcceptClick)

internal class OrderStateServeNowClick(view: OrderStateView, order: Order.ServeOrder) : OrderStateClick(view, order, OnOrderStateListener::onServeNowClick)

internal class OrderStateFinishClick(view: OrderStateView, order: Order.ServeOrder) : OrderStateClick(view, order, OnOrderStateListener::onFinishClick)

internal class OrderStateCommentClick(view: OrderStateView, order: Order.ServeOrder) : OrderStateClick(view, order, OnOrderStateListener::onCommentClick)
