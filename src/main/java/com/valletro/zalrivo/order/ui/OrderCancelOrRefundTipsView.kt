/*
 * Vertical header for cancelled or refund states that inflates its layout and exposes the icon,
 * title and description views for the caller to fill; it sets no content itself.
 */
package com.valletro.zalrivo.order.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.order.R

/** 订单详情 --> 已取消/退款中/已退款等状态的头部提示：图标、标题、说明。 */
class OrderCancelOrRefundTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up once in init; the layout must contain all three ids, since the properties are
     * non-null.
     */
    val stateIconSdv: SimpleDraweeView
    val stateTitleTv: TextView
    val stateDescTv: TextView

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_order_cancel_or_refund_tips, this)
        stateIconSdv = findViewById(R.id.order_tips_state_icon_sdv)
        stateTitleTv = findViewById(R.id.order_tips_state_title_tv)
        stateDescTv = findViewById(R.id.order_tips_state_desc_tv)
    }
}
