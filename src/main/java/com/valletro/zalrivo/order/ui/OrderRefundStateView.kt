/*
 * Holds five refund-progress cards inflated from one layout and shows one at a time through
 * showRefundView. Each card is wrapped in a small holder whose reason and description views are
 * looked up inside that card's own root, so all cards can share the same child ids. The only
 * action buttons switched on are refuse and agree on the provider-facing refund card and appeal on
 * the user-facing refusal card. Their clicks go to the listener set with
 * setOnRefundStateClickListener.
 */
package com.valletro.zalrivo.order.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valletro.zalrivo.order.R

/** 订单详情 --> 退款进度：退款中（用户/大神）、大神拒绝退款（用户/大神）、申诉中，每次只显示其中一张卡片。 */
class OrderRefundStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Lookups are scoped to root; each card must contain refund_card_reason_tv and
     * refund_card_desc_tv, or construction throws at the non-null property.
     */
    open class RefundCard(val root: View) {
        protected val reasonTv: TextView = root.findViewById(R.id.refund_card_reason_tv)
        protected val descTv: TextView = root.findViewById(R.id.refund_card_desc_tv)
    }

    /**
     * The three subclasses only rename the shared views to match their card.
     */
    class RefundReasonCard(root: View) : RefundCard(root) {
        val refundReasonTv = reasonTv
        val refundDescTv = descTv
    }

    class ProviderRefuseCard(root: View) : RefundCard(root) {
        val providerRefuseReasonTv = reasonTv
        val providerRefuseDescTv = descTv
    }

    class AppealCard(root: View) : RefundCard(root) {
        val appealReasonTv = reasonTv
        val appealDescTv = descTv
    }

    /**
     * Null until set; clicks before then are ignored.
     */
    private var onRefundStateClickListener: OnRefundStateClickListener? = null

    val userRefundView: RefundReasonCard
    val userRefundForProviderView: RefundReasonCard
    val providerRefuseForUserView: ProviderRefuseCard
    val providerRefuseView: ProviderRefuseCard
    val userAppealingView: AppealCard

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_order_refund_state, this)
        // Cards are not hidden here; until showRefundView runs, each keeps the visibility set in
        // its layout.
        userRefundView = RefundReasonCard(findViewById(R.id.user_refund_card))
        userRefundForProviderView = RefundReasonCard(findViewById(R.id.user_refund_for_provider_card))
        providerRefuseForUserView = ProviderRefuseCard(findViewById(R.id.provider_refuse_for_user_card))
        providerRefuseView = ProviderRefuseCard(findViewById(R.id.provider_refuse_card))
        userAppealingView = AppealCard(findViewById(R.id.user_appealing_card))
        // 大神对用户的退款：拒绝或同意；用户对大神的拒绝：申诉
        userRefundForProviderView.root.findViewById<View>(R.id.refund_card_refuse_tv).visibility = View.VISIBLE
        userRefundForProviderView.root.findViewById<View>(R.id.refund_card_agree_tv).visibility = View.VISIBLE
        providerRefuseForUserView.root.findViewById<View>(R.id.refund_card_appeal_tv).visibility = View.VISIBLE
        userRefundForProviderView.root.findViewById<View>(R.id.refund_card_refuse_tv).setOnClickListener {
            onRefundStateClickListener?.onRefundRefuseClick(it)
        }
        userRefundForProviderView.root.findViewById<View>(R.id.refund_card_agree_tv).setOnClickListener {
            onRefundStateClickListener?.onRefundAgreeClick(it)
        }
        providerRefuseForUserView.root.findViewById<View>(R.id.refund_card_appeal_tv).setOnClickListener {
            onRefundStateClickListener?.onAppealClick(it)
        }
    }

    fun showRefundView(card: RefundCard) {
        for (each in listOf(userRefundView, userRefundForProviderView, providerRefuseForUserView, providerRefuseView, userAppealingView)) {
            // Compared by identity; passing a card that is not one of these five hides all of
            // them.
            each.root.visibility = if (each === card) View.VISIBLE else View.GONE
        }
    }

    fun setOnRefundStateClickListener(listener: OnRefundStateClickListener?) {
        onRefundStateClickListener = listener
    }

    interface OnRefundStateClickListener {
        fun onRefundRefuseClick(view: View)

        fun onRefundAgreeClick(view: View)

        fun onAppealClick(view: View)
    }
}
