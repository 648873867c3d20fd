package com.valletro.zalrivo.order.ui.neworder

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valletro.zalrivo.common.utils.StringUtils
import com.valletro.zalrivo.order.R
import com.valletro.zalrivo.order.data.NewOrder
import com.xiaomi.gamecenter.sdk.OrderTimeFormatHelper
import com.xiaomi.gamecenter.sdk.ClickUtils

class NewOrderListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var data = mutableListOf<NewOrder>()
    var itemOptionCallback: NewOrderItemOptionCallback? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ItemViewHolder(
            NewOrderItemView(parent.context)
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Only ItemViewHolder is ever created, so the cast holds.
        holder as ItemViewHolder
        // This local shadows the adapter's list, so the list itself is reached through the
        // qualified reference.
        val data = data[position]
        holder.view.apply {
            // Every row shows the size of the whole list, so removing an item needs every visible
            // row rebound, not just the removed position.
            val count = this@NewOrderListAdapter.data.size
            findViewById<TextView>(R.id.tvTitle).text =
                context.getString(R.string.new_order_count_format, count)
            findViewById<TextView>(R.id.tvSkillName).text = data.skillName
            findViewById<TextView>(R.id.tvPrice).text =
                context.getString(
                    R.string.price_format, StringUtils.divideToString(data.serveOrder.getIncome(), 100)
                )
            findViewById<TextView>(R.id.tvOrderDesc).text =
                context.getString(R.string.new_order_desc_format, data.description)
            findViewById<TextView>(R.id.tvOrderDate).text =
                context.getString(
                    R.string.new_order_appoint_time_format,
                    OrderTimeFormatHelper.format(data.serveOrder.getAppointTime(), context)
                )
            findViewById<TextView>(R.id.tvOrderNum).text =
                context.getString(
                    R.string.new_order_amount_format,
                    data.serveOrder.getQuantity()
                )
            // Remaining time to accept, shown as minutes and seconds
            val endTimeOffset = data.acceptTimeout.seconds
            // Whole minutes and leftover seconds, so a 125-second timeout shows as 2 and 5.
            findViewById<TextView>(R.id.btnAccept).text =
                context.getString(
                    R.string.new_order_accept_format,
                    endTimeOffset / 60,
                    endTimeOffset % 60
                )

            ClickUtils.setOnSingleClickListener(
                findViewById<TextView>(R.id.tvCheck),
                CheckClickListener(
                    this,
                    data
                )
            )
            ClickUtils.setOnSingleClickListener(
                findViewById<TextView>(R.id.btnRefuse),
                RefuseClickListener(
                    this,
                    data
                )
            )

            ClickUtils.setOnSingleClickListener(
                findViewById<TextView>(R.id.btnAccept),
                AcceptClickListener(
                    this,
                    data
                )
            )
        }
        // Rebound on every bind, so a callback set after the first bind still reaches rows bound
        // later.
        holder.view.setOptionCallback(itemOptionCallback)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun remove(orderId: Long) {
        // Only the first order with this id is removed; an unknown id leaves the list unchanged.
        val item = data.firstOrNull {
            it.serveOrder.getId() == orderId
        }
        item?.run {
            data.remove(this)
        }
        // Runs even when no order matched, so every row is redrawn and each title shows the
        // current count.
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean {
        return data.isEmpty()
    }

    class ItemViewHolder(val view: NewOrderItemView) : RecyclerView.ViewHolder(view)
}
