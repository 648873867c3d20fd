/*
 * Refund request screen for the ordering user, built on RefundReasonActivity; it supplies the
 * reason group, the layout and the request to send. bindContent gives the base class the reason
 * field, description field and commit button as a Triple. The request depends on the order state:
 * an order still in SOS_PAID goes through unacceptRefundOrder, and any other through refundOrder.
 */
package com.valletro.zalrivo.order.ui

import android.content.Context
import androidx.databinding.DataBindingUtil
import com.zalrivo.model.pb.Order
import com.valletro.zalrivo.order.R
import com.valletro.zalrivo.order.data.RefundReason
import com.xiaomi.gamecenter.sdk.ActivityRefundBinding
import com.xiaomi.gamecenter.sdk.OrderEventTrackHelper

/** 用户申请退款：原因按订单所处的状态分组（已支付、已接单、服务中）；已支付未接单的订单直接退款。 */
class RefundActivity : RefundReasonActivity() {

    override val reasonType: Int
        get() = when (order.state) {
            Order.ServeOrderState.SOS_PAID -> 1
            Order.ServeOrderState.SOS_ACCEPTED -> 2
            else -> 3
        }

    override fun bindContent() = DataBindingUtil.setContentView<ActivityRefundBinding>(this, R.layout.activity_refund).run {
        tvSkillName.text = order.userSkillData?.projectTitle
        // payFee is divided by 100 and printed with toString, so 1500 shows as 15.0.
        tvTotalPrice.text = getString(R.string.price_format, (order.payFee / 100.0).toString())
        Triple(tvRefundReason, etRefundDesc, tvCommit)
    }

    override fun submit(uid: Long, reason: RefundReason, desc: String) = (if (order.state == Order.ServeOrderState.SOS_PAID)
        viewModel.unacceptRefundOrder(uid, order.id, reason, desc) else viewModel.refundOrder(uid, order.id, reason, desc)).also {
        // Logged on each submit call, after the request is created and before its result is known.
        OrderEventTrackHelper.logRefundPageCommitRefundClick(order.id, order.providerUid, 0)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, order: Order.ServeOrder?) = start(context, order, RefundActivity::class.java)
    }
}
