/*
 * Vertical block that inflates the order number, order time and service time rows and exposes
 * their text views for the details page to fill.
 */
package com.valletro.zalrivo.order.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valletro.zalrivo.order.R

/** 订单详情 --> 订单号、下单时间、服务时间。 */
class OrderDateAndNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set in init and never replaced; the view writes no text itself.
     */
    val orderIdTv: TextView
    val orderTimeTv: TextView
    val serveTimeTv: TextView

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_order_date_and_number, this)
        orderIdTv = findViewById(R.id.order_number_tv)
        orderTimeTv = findViewById(R.id.order_create_time_tv)
        serveTimeTv = findViewById(R.id.order_serve_time_tv)
    }
}
