/*
 * Shows a row of step labels and colors every step up to the order's current state as reached.
 * Each step is a state paired with a string resource; setOrderState turns the state into an index
 * in that list and redraws all rows. States with no step of their own are first mapped onto a
 * neighbouring step, and a state that still has no step leaves nothing highlighted.
 */
package com.valletro.zalrivo.order.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalrivo.model.pb.Order.ServeOrderState
import com.valletro.zalrivo.order.R

/** 订单步骤：已到达的步骤高亮。用户看五步（下单到完成），大神看四步（支付到完成）。 */
class OrderStepAdapter(private val steps: List<Pair<ServeOrderState, Int>>) :
    RecyclerView.Adapter<OrderStepAdapter.StepHolder>() {

    /**
     * Index of the last reached step; -1 means none, as before the first setOrderState call.
     */
    private var current = -1

    fun setOrderState(state: ServeOrderState) {
        // SOS_APPLYING counts as accepted and SOS_PLATFORMDENIED as finished. With selfSteps,
        // SOS_SERVING gives index 3, so the first four labels are highlighted; with providerSteps,
        // SOS_NEW gives -1 and nothing is highlighted.
        val reached = when (state) {
            ServeOrderState.SOS_APPLYING -> ServeOrderState.SOS_ACCEPTED
            ServeOrderState.SOS_PLATFORMDENIED -> ServeOrderState.SOS_FINISHED
            else -> state
        }
        current = steps.indexOfFirst { it.first == reached }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StepHolder(TextView(parent.context).apply {
        gravity = Gravity.CENTER
        // Padding is in pixels, not dp.
        setPadding(0, 16, 0, 16)
    })

    override fun onBindViewHolder(holder: StepHolder, position: Int) {
        val tv = holder.itemView as TextView
        tv.setText(steps[position].second)
        tv.setTextColor(ContextCompat.getColor(tv.context, if (position <= current) R.color.button else R.color.button_disabled))
    }

    override fun getItemCount() = steps.size

    class StepHolder(view: TextView) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * These getters build a new adapter on every access, so each caller gets its own current
         * index.
         */
        val selfSteps: OrderStepAdapter
            get() = OrderStepAdapter(listOf(ServeOrderState.SOS_NEW to R.string.order_step_new, ServeOrderState.SOS_PAID to R.string.order_step_paid,
                ServeOrderState.SOS_ACCEPTED to R.string.order_step_accepted, ServeOrderState.SOS_SERVING to R.string.order_step_serving,
                ServeOrderState.SOS_FINISHED to R.string.order_step_finished))
        val providerSteps: OrderStepAdapter
            get() = OrderStepAdapter(listOf(ServeOrderState.SOS_PAID to R.string.order_step_paid, ServeOrderState.SOS_ACCEPTED to R.string.order_step_accepted,
                ServeOrderState.SOS_SERVING to R.string.order_step_serving, ServeOrderState.SOS_FINISHED to R.string.order_step_finished))
    }
}
