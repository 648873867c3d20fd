package com.valletro.zalrivo.order.ui.neworder

import com.zalrivo.model.pb.Order

/**
 * What a new-order card's buttons do: refuse, accept, or open the order list.
 */
interface NewOrderItemOptionCallback {
    fun onRefuseClick(order: Order.ServeOrder)

    fun onAcceptClick(order: Order.ServeOrder)

    fun onCheckoutClick(order: Order.ServeOrder)
}

/**
 * The cards' callback: hands each click on to the popup's own callback (NewOrderView.optionCallback),
 * which the new-order manager sets.
 */
fun NewOrderItemOptionCallback(view: NewOrderView): NewOrderItemOptionCallback = object : NewOrderItemOptionCallback {
    override fun onRefuseClick(order: Order.ServeOrder) {
        view.optionCallback?.onRefuseClick(order)
    }

    override fun onAcceptClick(order: Order.ServeOrder) {
        view.optionCallback?.onAcceptClick(order)
    }

    override fun onCheckoutClick(order: Order.ServeOrder) {
        view.optionCallback?.onCheckoutClick(order)
    }
}
