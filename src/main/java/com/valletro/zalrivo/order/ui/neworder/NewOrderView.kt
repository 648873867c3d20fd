package com.valletro.zalrivo.order.ui.neworder

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valletro.zalrivo.order.data.NewOrder
import com.xiaomi.gamecenter.sdk.ServerTimeKt

/**
 * The floating new-order popup: a list of new orders. As a Runnable it is its own auto-hide timer:
 * after displayDuration without a new order the pending orders are dropped and the popup goes.
 * While it shows, each order's accept time counts down every second from its CountDown's start and total.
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

    /** Counts each order's accept time down by a second, every second while the popup shows. */
    private val countDown = object : Runnable {
        override fun run() {
            orders.forEach { it.acceptTimeout.seconds = (it.acceptTimeout.seconds - 1).coerceAtLeast(0) }
            adapter?.notifyDataSetChanged()
            postDelayed(this, 1000)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Shown again, each count restarts from the time gone since its start.
        orders.forEach {
            it.acceptTimeout.run { seconds = (total - (ServerTimeKt.serverNowMillis() - startTime) / 1000).toInt().coerceAtLeast(0) }
        }
        adapter?.notifyDataSetChanged()
        postDelayed(countDown, 1000)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(countDown)
        super.onDetachedFromWindow()
    }

    override fun run() {
        orders.clear()
        adapter?.notifyDataSetChanged()
        onListEmpty?.invoke()
    }
}
