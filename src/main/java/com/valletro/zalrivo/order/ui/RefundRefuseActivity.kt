/*
 * The refuse-refund page: reason group 4, its own layout's three views, and a submit that sends
 * refuseRefundOrder for this order and logs the commit click.
 */
package com.valletro.zalrivo.order.ui

import android.content.Context
import androidx.databinding.DataBindingUtil
import com.zalrivo.model.pb.Order
import com.valletro.zalrivo.order.R
import com.valletro.zalrivo.order.data.RefundReason
import com.xiaomi.gamecenter.sdk.ActivityRefundRefuseBinding
import com.xiaomi.gamecenter.sdk.OrderEventTrackHelper

/** 大神拒绝用户的退款申请。 */
class RefundRefuseActivity : RefundReasonActivity() {

    override val reasonType = 4

    override fun bindContent() = DataBindingUtil.setContentView<ActivityRefundRefuseBinding>(this, R.layout.activity_refund_refuse)
        .run { Triple(tvRefuseReason, etRefuseDesc, tvCommit) }

    /**
     * The click event is logged as soon as the request is made, before its result is known.
     */
    override fun submit(uid: Long, reason: RefundReason, desc: String) = viewModel.refuseRefundOrder(uid, order.id, reason, desc).also {
        OrderEventTrackHelper.logProviderCommitRefuseRefundClick(order.id, order.providerUid, 0)
    }

    companion object {
        /**
         * Opens this page for the order through the base start.
         */
        @JvmStatic
        fun start(context: Context, order: Order.ServeOrder?) = start(context, order, RefundRefuseActivity::class.java)
    }
}
