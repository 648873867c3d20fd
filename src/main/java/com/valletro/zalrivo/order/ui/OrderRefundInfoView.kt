/*
 * Vertical block for refund details that inflates its layout once and exposes the skill icon,
 * name, price, mode title and count, refund fee and reason views, leaving all content to the
 * caller.
 */
package com.valletro.zalrivo.order.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.order.R

/** 订单详情 --> 退款信息：技能、单价、数量、退款金额和原因。 */
class OrderRefundInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each view is found once in init; a layout missing any of these ids makes construction throw,
     * because the properties are non-null.
     */
    val skillIconSdv: SimpleDraweeView
    val skillNameTv: TextView
    val skillPriceTv: TextView
    val refundModeTitleTv: TextView
    val refundModeCountTv: TextView
    val refundFeeTv: TextView
    val refundReasonTv: TextView

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_order_refund_info, this)
        skillIconSdv = findViewById(R.id.refund_info_skill_icon_sdv)
        skillNameTv = findViewById(R.id.refund_info_skill_name_tv)
        skillPriceTv = findViewById(R.id.refund_info_skill_price_tv)
        refundModeTitleTv = findViewById(R.id.refund_info_mode_title_tv)
        refundModeCountTv = findViewById(R.id.refund_info_mode_count_tv)
        refundFeeTv = findViewById(R.id.refund_info_fee_tv)
        refundReasonTv = findViewById(R.id.refund_info_reason_tv)
    }
}
