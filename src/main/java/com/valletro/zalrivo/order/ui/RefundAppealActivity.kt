/*
 * Appeal screen for a user whose refund the provider refused, also built on RefundReasonActivity.
 * It fixes the reason group and binds the appeal layout's reason field, description field and
 * commit button for the base class. It sends the appeal through appealOrder and logs each submit.
 */
package com.valletro.zalrivo.order.ui

import android.content.Context
import androidx.databinding.DataBindingUtil
import com.zalrivo.model.pb.Order
import com.valletro.zalrivo.order.R
import com.valletro.zalrivo.order.data.RefundReason
import com.xiaomi.gamecenter.sdk.ActivityRefundAppealBinding
import com.xiaomi.gamecenter.sdk.OrderEventTrackHelper

/** 大神拒绝退款后，用户向平台申诉。 */
class RefundAppealActivity : RefundReasonActivity() {

    /**
     * A constant, unlike RefundActivity, whose group depends on the order state.
     */
    override val reasonType = 5

    override fun bindContent() = DataBindingUtil.setContentView<ActivityRefundAppealBinding>(this, R.layout.activity_refund_appeal)
        .run { Triple(tvAppealReason, etAppealDesc, tvCommit) }

    override fun submit(uid: Long, reason: RefundReason, desc: String) = viewModel.appealOrder(uid, order.id, reason, desc).also {
        OrderEventTrackHelper.logUserCommitAppealRefundClick(order.id, order.providerUid, 0)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, order: Order.ServeOrder?) = start(context, order, RefundAppealActivity::class.java)
    }
}
