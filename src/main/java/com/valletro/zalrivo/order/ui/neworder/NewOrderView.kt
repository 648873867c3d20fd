package com.valletro.zalrivo.order.ui.neworder

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valletro.zalrivo.order.data.NewOrder

/**
 * The floating new-order popup: a list of new orders. As a Runnable it is its own auto-hide timer:
 * after displayDuration without a new order the pending orders are dropped and the popup goes.
 */
class NewOrderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), Runnable {

    var adapter: NewOrderListAdapter? = null
    var optionCallback: NewOrderItemOptionCallback? = null
    var onListEmpty: (() -> Unit)? = null
    var displayDuration = 60_000L

    val orders: MutableList<NewOrder>
        get() = adapter?.data ?: mutableListOf()

    fun hasOrders(): Boolean = adapter?.isEmpty() == false

    fun removeOrder(orderId: Long) {
        val list = adapter ?: return
        list.remove(orderId)
        if (list.isEmpty()) {
            onListEmpty?.invoke()
        }
    }

    fun onHide() {
        removeCallbacks(this)
    }

    override fun run() {
        orders.clear()
        adapter?.notifyDataSetChanged()
        onListEmpty?.invoke()
    }
}
