/*
 * A new-order card inflates its layout into itself. Three click listeners forward check, refuse
 * and accept taps, with the card's server order, to whatever callback the card holds at that
 * moment.
 */
package com.valletro.zalrivo.order.ui.neworder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.valletro.zalrivo.order.R
import com.valletro.zalrivo.order.data.NewOrder

/**
 * One new-order card (title, skill, price, description, time, count; check, refuse, accept).
 */
class NewOrderItemView(context: Context) : LinearLayout(context) {
    /**
     * The listeners read this on each click; while it is null, every tap does nothing.
     */
    internal var optionCallback: NewOrderItemOptionCallback? = null

    init {
        orientation = VERTICAL
        // attachToRoot is true, so the layout's views become this LinearLayout's children.
        LayoutInflater.from(context).inflate(R.layout.item_new_order, this, true)
    }

    fun setOptionCallback(callback: NewOrderItemOptionCallback?) {
        optionCallback = callback
    }
}

/**
 * The callback is looked up at click time, not when the listener is made, so a later
 * setOptionCallback still takes effect.
 */
class CheckClickListener(private val view: NewOrderItemView, private val order: NewOrder) : (View) -> Unit {
    override fun invoke(v: View) {
        view.optionCallback?.onCheckoutClick(order.serveOrder)
    }
}

class RefuseClickListener(private val view: NewOrderItemView, private val order: NewOrder) : (View) -> Unit {
    override fun invoke(v: View) {
        view.optionCallback?.onRefuseClick(order.serveOrder)
    }
}

class AcceptClickListener(private val view: NewOrderItemView, private val order: NewOrder) : (View) -> Unit {
    override fun invoke(v: View) {
        view.optionCallback?.onAcceptClick(order.serveOrder)
    }
}
