/*
 * Renders one order-status chat message. bindChild reads the OrderPushMessage carried in the list
 * item's message extra and works out whether the viewer is the order's provider. It then picks
 * texts and tap handlers for the push type and order action. Each branch first calls
 * updateViewByType, which shows or hides the tip line, the content block, the dividers, the state
 * label, the option buttons and the check buttons for one of six layout types; the branch then
 * fills the views that type left visible. Every view is reached through findChildView, which
 * memoises findViewById results in a lazily created map.
 */
package com.valletro.zalrivo.account.personal.chat.messagelist.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Order.ServeOrderAction
import com.zalrivo.model.pb.Order.ServeOrderState
import com.zalrivo.model.pb.PushMsg.OrderPushMessage
import com.zalrivo.model.pb.PushMsg.OrderPushType
import com.valletro.zalrivo.account.personal.chat.R
import com.valletro.zalrivo.account.personal.chat.messagelist.MessageListItem
import com.valletro.zalrivo.common.utils.MemberUtils
import com.valletro.zalrivo.common.utils.StringUtils
import com.valletro.zalrivo.common.utils.TimeFormatter
import com.xiaomi.gamecenter.sdk.OrderOptionCallback
import com.xiaomi.gamecenter.sdk.ClickUtils
import java.util.HashMap

/**
 * Overrides the three child hooks of MessageItemView: the layout id, the view lookup and the
 * binding of a MessageListItem.
 */
class OrderStateMessageItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MessageItemView(context, attrs, defStyleAttr) {

    /**
     * Layout types passed to updateViewByType. Each value selects one fixed combination of visible
     * views, and bindChild picks one per action and viewer role. The values are only compared for
     * equality, so they just need to be distinct.
     */
    companion object {
        private const val VIEW_TYPE_NORMAL = 1
        private const val VIEW_TYPE_OPTIONS = 2
        private const val VIEW_TYPE_STATE = 3
        private const val VIEW_TYPE_CHECK = 4
        private const val VIEW_TYPE_TIPS = 5
        private const val VIEW_TYPE_CHECK_2 = 6
    }

    /**
     * Cache from view id to the view found for it. It is created on the first findChildView call
     * and kept for the life of this view, so repeated binds do not search the hierarchy again.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getChildLayoutId(): Int {
        return R.layout.layout_message_item_order
    }

    /**
     * Returns the cached view for viewId, or falls back to findViewById and stores the result. A
     * failed lookup is stored as null, which get also returns for an absent key, so that id is
     * searched again on the next call. Callers cast the result to a non-null type, so every id
     * they pass must exist in the layout or the cast throws.
     */
    override fun findChildView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(viewId)
        if (view == null) {
            view = findViewById(viewId)
            viewCache?.put(viewId, view)
        }
        return view
    }

    override fun bindChild(item: MessageListItem) {
        // If the extra is not an OrderPushMessage, which includes a null message, nothing is bound
        // and the view keeps its previous contents.
        val orderMessage = item.message?.extra
        if (orderMessage !is OrderPushMessage) {
            return
        }

        val action = orderMessage.action
        val order = orderMessage.order

        // When the item is marked self the sender uid is used, otherwise the recipient uid.
        // Comparing it with providerUid sets isProvider, which splits almost every branch below
        // into a provider display and a non-provider display.
        val fromUid = if (item.isSelf) item.message?.from else item.message?.to
        //是否是服务者
        val isProvider = fromUid == order.providerUid

        // This is null when the item's callback is not an OrderOptionCallback. Every tap handler
        // calls it through ?., so taps then do nothing.
        val optionCallback = item.callback as? OrderOptionCallback
        // A new-order push is handled here whatever its action says, and it returns early. The
        // action switch below therefore only sees other push types.
        if (orderMessage.type == OrderPushType.OPT_NEW) {
            if (isProvider) {
                // The provider sees the incoming order with an accept button in the check layout.
                // The title falls back to a fixed literal when userSkillData or its projectTitle
                // is null.
                updateViewByType(VIEW_TYPE_CHECK)
                (findChildView(R.id.tvTitle) as TextView).text =
                    context.getString(
                        R.string.order_new_order_receive,
                        order.userSkillData?.projectTitle ?: "你"
                    )
                // Prices are stored in hundredths. Multiplying by 1.0 before dividing keeps the
                // fraction, e.g. realPrice 1250 gives 12.5 before MemberUtils.formatDouble formats
                // it. realPrice feeds the per-unit label and payFee feeds the total.
                val realPrice = MemberUtils.formatDouble(order.realPrice * 1.0 / 100)
                val originPrice = MemberUtils.formatDouble(order.payFee * 1.0 / 100)
                // The unit label follows the skill mode: half hour, hour, or the per-round string
                // for every other mode, including a null userSkillData.
                val priceTitle = when (order.userSkillData?.mode) {
                    Constant.UserSkillMode.USM_HALF_HOUR -> {
                        context.getString(R.string.order_price_half_hour, realPrice)
                    }
                    Constant.UserSkillMode.USM_HOUR -> {
                        context.getString(R.string.order_price_hour, realPrice)
                    }
                    else -> {
                        context.getString(R.string.order_price_round, realPrice)
                    }
                }
                (findChildView(R.id.tvDesc) as TextView).text =
                    context.getString(
                        R.string.order_im_price_format,
                        priceTitle,
                        order.quantity,
                        originPrice
                    )

                (findChildView(R.id.tvCheck) as TextView).setText(R.string.order_new_order_accept)
                (findChildView(R.id.tvCheck) as TextView).setOnClickListener {
                    // onAcceptOrder takes no arguments, unlike the other callbacks, which receive
                    // the order.
                    optionCallback?.onAcceptOrder()
                }
            } else {
                // The non-provider only sees a waiting notice that names the provider.
                updateViewByType(VIEW_TYPE_NORMAL)
                (findChildView(R.id.tvTitle) as TextView).setText(R.string.wait_order_accept)
                // A missing nickname becomes an empty string. StringUtils.appendWith then combines
                // it with a space before it goes into the format string.
                val nickName = order.providerUserInfo?.nickname ?: ""
                val name = StringUtils.appendWith(nickName, " ")
                (findChildView(R.id.tvDesc) as TextView).text = context.getString(R.string.wait_order_accept_tips_format, name)
            }

            return
        }
        // Remaining push types are dispatched on the order action. Each branch calls
        // updateViewByType before setting texts, so the visible views match what it fills.
        when (action) {
            // Both roles get the plain layout, and only the description differs by role.
            ServeOrderAction.SOA_ACCEPT -> {
                updateViewByType(VIEW_TYPE_NORMAL)
                (findChildView(R.id.tvTitle) as TextView).setText(R.string.order_accepted)
                if (isProvider) {
                    (findChildView(R.id.tvDesc) as TextView).setText(R.string.order_accepted_tips)
                } else {
                    (findChildView(R.id.tvDesc) as TextView).setText(R.string.order_accepted_user_tips)
                }
            }
            ServeOrderAction.SOA_CANCEL -> {
                updateViewByType(VIEW_TYPE_NORMAL)
                (findChildView(R.id.tvTitle) as TextView).setText(R.string.order_invalidated)
                (findChildView(R.id.tvDesc) as TextView).setText(R.string.order_invalidated_tips)


            }
            // The provider gets a one-line tip. The non-provider gets a title and a description
            // naming the provider, built the same way as the waiting notice.
            ServeOrderAction.SOA_REFUSE -> {
                if (isProvider) {
                    updateViewByType(VIEW_TYPE_TIPS)
                    (findChildView(R.id.tvTips) as TextView).setText(R.string.order_rejected_order_for_provider)
                } else {
                    updateViewByType(VIEW_TYPE_NORMAL)
                    (findChildView(R.id.tvTitle) as TextView).setText(R.string.order_rejected)
                    val orderExtra = orderMessage.order
                    val nickName = orderExtra.providerUserInfo?.nickname ?: ""
                    val name = StringUtils.appendWith(nickName, " ")
                    (findChildView(R.id.tvDesc) as TextView).text = context.getString(R.string.order_rejected_tips_format, name)
                }
            }
            // For a start request, the provider sees a tip. The non-provider gets the options
            // layout with negative and positive buttons, and both pass the order to the callback.
            ServeOrderAction.SOA_APPLYSTART -> {
                if (isProvider) {
                    updateViewByType(VIEW_TYPE_TIPS)
                    (findChildView(R.id.tvTips) as TextView).setText(R.string.order_require_applying_server)
                } else {
                    updateViewByType(VIEW_TYPE_OPTIONS)

                    (findChildView(R.id.tvTitle) as TextView).setText(R.string.order_require_applying)
                    // TimeFormatter formats appointTime into the request description. The same
                    // format string is reused by the refused-start and agreed-start branches.
                    val date = TimeFormatter.formatTime(order.appointTime)
                    (findChildView(R.id.tvDesc) as TextView).text = context.getString(R.string.order_require_applying_tips_froamt, date)
                    (findChildView(R.id.btnNegative) as TextView).setOnClickListener {
                        optionCallback?.onRejectApply(order)
                    }
                    (findChildView(R.id.btnPositive) as TextView).setOnClickListener {
                        optionCallback?.onAcceptApply(order)
                    }
                }
            }
            ServeOrderAction.SOA_REFUSESTART -> {
                if (isProvider) {
                    updateViewByType(VIEW_TYPE_TIPS)
                    (findChildView(R.id.tvTips) as TextView).setText(R.string.order_require_applying_rejected)
                } else {
                    // While the order is still in SOS_APPLYING, the non-provider sees the request
                    // again without buttons. Any other state shows the state layout with tvState
                    // unselected and the rejected label.
                    if (order.state == ServeOrderState.SOS_APPLYING) {
                        updateViewByType(VIEW_TYPE_NORMAL)
                        (findChildView(R.id.tvTitle) as TextView).setText(R.string.order_require_applying)
                        val date = TimeFormatter.formatTime(order.appointTime)
                        (findChildView(R.id.tvDesc) as TextView).text = context.getString(R.string.order_require_applying_tips_froamt, date)
                    } else {
                        updateViewByType(VIEW_TYPE_STATE)
                        (findChildView(R.id.tvTitle) as TextView).setText(R.string.rejected)
                        (findChildView(R.id.tvDesc) as TextView).text = context.getString(R.string.order_require_applying_tips_froamt, TimeFormatter.formatTime(order.appointTime))
                        (findChildView(R.id.tvState) as TextView).isSelected = false
                        (findChildView(R.id.tvState) as TextView).setText(R.string.rejected)
                    }
                }
            }
            ServeOrderAction.SOA_AGREESTART -> {
                // Only a non-provider whose message optionIndex equals the order id gets the state
                // layout with a selected permitted label. For example, optionIndex 42 with
                // order.id 42 shows it, while 41 falls back to the plain started notice, as does
                // every provider.
                if (isProvider || order.id != item.message?.optionIndex) {
                    updateViewByType(VIEW_TYPE_NORMAL)
                    (findChildView(R.id.tvTitle) as TextView).setText(R.string.pchat_order_start)
                    (findChildView(R.id.tvDesc) as TextView).setText(R.string.pchat_order_start_tips)
                } else {
                    updateViewByType(VIEW_TYPE_STATE)
                    (findChildView(R.id.tvTitle) as TextView).setText(R.string.permitted)
                    (findChildView(R.id.tvDesc) as TextView).text = context.getString(R.string.order_require_applying_tips_froamt, TimeFormatter.formatTime(order.appointTime))
                    (findChildView(R.id.tvState) as TextView).isSelected = true
                    (findChildView(R.id.tvState) as TextView).setText(R.string.permitted)
                }

            }
            // Three actions share the finished card. The title is set before updateViewByType,
            // which only changes visibility and not text.
            ServeOrderAction.SOA_PLATFORMREFUSEREFUND,
            ServeOrderAction.SOA_TIMEOUTAUTOFINISH,
            ServeOrderAction.SOA_FINISH -> {
                (findChildView(R.id.tvTitle) as TextView).setText(R.string.pchat_order_finished)
                if (isProvider) {
                    // The provider gets one check button for the balance. Income goes through
                    // StringUtils.divide by 100 into the description.
                    updateViewByType(VIEW_TYPE_CHECK)
                    (findChildView(R.id.tvDesc) as TextView).text =
                        context.getString(
                            R.string.order_finished_server_tips_format,
                            StringUtils.divide(order.income, 100)
                        )
                    (findChildView(R.id.tvCheck) as TextView).setText(R.string.checkout_balance)
                } else {
                    // The non-provider gets two buttons, order again and comment, using the layout
                    // that shows both check views and both dividers.
                    updateViewByType(VIEW_TYPE_CHECK_2)
                    (findChildView(R.id.tvDesc) as TextView).setText(R.string.order_finished_client_tips)
                    (findChildView(R.id.tvCheck) as TextView).setText(R.string.start_order_again)
                    (findChildView(R.id.tvCheck2) as TextView).setText(R.string.order_comment)
                }
                // A single tvCheck handler serves both roles by testing isProvider inside the
                // click. It is attached through ClickUtils rather than setOnClickListener.
                ClickUtils.setOnSingleClickListener(findChildView(R.id.tvCheck) as TextView) {
                    if (!isProvider) {
                        optionCallback?.onStartOrderAgain()
                    } else {
                        optionCallback?.onCheckoutBalance(order)
                    }

                }
                // tvCheck2 always gets the comment handler, though the provider's check layout
                // keeps it hidden.
                ClickUtils.setOnSingleClickListener(findChildView(R.id.tvCheck2) as TextView) {
                    optionCallback?.onComment(order)
                }
            }
            // For an appeal, the provider gets a details button that calls onOrderDetail, and the
            // non-provider only gets a tip.
            ServeOrderAction.SOA_APPEAL -> {
                if (isProvider) {
                    updateViewByType(VIEW_TYPE_CHECK)
                    (findChildView(R.id.tvTitle) as TextView).setText(R.string.pchat_order_user_appeal_for_provider)
                    (findChildView(R.id.tvDesc) as TextView).setText(R.string.pchat_order_user_appeal_for_provider_tips)
                    (findChildView(R.id.tvCheck) as TextView).setText(R.string.pchat_view_details)
                    (findChildView(R.id.tvCheck) as TextView).setOnClickListener {
                        optionCallback?.onOrderDetail(order)
                    }
                } else {
                    updateViewByType(VIEW_TYPE_TIPS)
                    (findChildView(R.id.tvTips) as TextView).setText(R.string.pchat_order_user_appeal)
                }
            }
            // For a refund before acceptance, the provider sees a tip. The non-provider sees the
            // refunded amount and a details button.
            ServeOrderAction.SOA_UNACCEPT_REFUND -> {
                if (isProvider) {
                    updateViewByType(VIEW_TYPE_TIPS)
                    (findChildView(R.id.tvTips) as TextView).setText(R.string.pchat_order_user_cancel_order_tips)
                } else {
                    updateViewByType(VIEW_TYPE_CHECK)
                    updateViewByType(VIEW_TYPE_CHECK)
                    (findChildView(R.id.tvTitle) as TextView).setText(R.string.pchat_order_refunded)
                    // The refund amount is payFee in hundredths, e.g. 3000 becomes 30.0 before
                    // formatDouble.
                    val refundFee = MemberUtils.formatDouble(order.payFee * 1.0 / 100)
                    (findChildView(R.id.tvDesc) as TextView).text =
                        context.getString(R.string.pchat_order_refunded_tips, refundFee)

                    (findChildView(R.id.tvCheck) as TextView).setText(R.string.pchat_view_details)
                    (findChildView(R.id.tvCheck) as TextView).setOnClickListener {
                        optionCallback?.onOrderDetail(order)
                    }
                }
            }
            // For a refund request, the provider's details button calls onProviderRefund rather
            // than onOrderDetail, and the non-provider only sees a tip.
            ServeOrderAction.SOA_REFUND -> {
                if (isProvider) {
                    updateViewByType(VIEW_TYPE_CHECK)
                    (findChildView(R.id.tvTitle) as TextView).setText(R.string.pchat_order_user_refund_for_provider_title)
                    (findChildView(R.id.tvDesc) as TextView).setText(R.string.pchat_order_user_refund_for_provider_title_tips)

                    (findChildView(R.id.tvCheck) as TextView).setText(R.string.pchat_view_details)
                    (findChildView(R.id.tvCheck) as TextView).setOnClickListener {
                        optionCallback?.onProviderRefund(order)
                    }
                } else {
                    updateViewByType(VIEW_TYPE_TIPS)
                    (findChildView(R.id.tvTips) as TextView).setText(R.string.pchat_order_user_refund)
                }
            }
            // These three completed-refund actions share one card for both roles. The amount is
            // payFee, as above. The details tap routes by role: the provider goes to
            // onProviderRefund and the non-provider to onOrderDetail.
            ServeOrderAction.SOA_TIMEOUTAUTOREFUND,
            ServeOrderAction.SOA_PROVIDERAGREEREFUND,
            ServeOrderAction.SOA_PLATFORMAGREEREFUND -> {
                updateViewByType(VIEW_TYPE_CHECK)
                (findChildView(R.id.tvTitle) as TextView).setText(R.string.pchat_order_refunded)
                val refundFee = MemberUtils.formatDouble(order.payFee * 1.0 / 100)
                (findChildView(R.id.tvDesc) as TextView).text =
                    context.getString(R.string.pchat_order_refunded_tips, refundFee)

                (findChildView(R.id.tvCheck) as TextView).setText(R.string.pchat_view_details)
                (findChildView(R.id.tvCheck) as TextView).setOnClickListener {
                    if (isProvider) {
                        optionCallback?.onProviderRefund(order)
                    } else {
                        optionCallback?.onOrderDetail(order)
                    }

                }
            }
            // When the refund is refused, the provider sees a tip and the non-provider gets a card
            // with a details button.
            ServeOrderAction.SOA_PROVIDERREFUSEREFUND -> {
                if (isProvider) {
                    updateViewByType(VIEW_TYPE_TIPS)
                    (findChildView(R.id.tvTips) as TextView).setText(R.string.pchat_order_user_refund_refuse_for_provider_tips)
                } else {
                    updateViewByType(VIEW_TYPE_CHECK)
                    (findChildView(R.id.tvTitle) as TextView).setText(R.string.pchat_order_user_refund_refuse)
                    (findChildView(R.id.tvDesc) as TextView).setText(R.string.pchat_order_user_refund_refuse_tips)
                    (findChildView(R.id.tvCheck) as TextView).setText(R.string.pchat_view_details)
                    (findChildView(R.id.tvCheck) as TextView).setOnClickListener {
                        optionCallback?.onOrderDetail(order)
                    }
                }
            }
            else -> {
                // Any action not matched above shows a generic unknown-message card in the plain
                // layout.
                updateViewByType(VIEW_TYPE_NORMAL)
                (findChildView(R.id.tvTitle) as TextView).setText(R.string.order_message_unknown)
                (findChildView(R.id.tvDesc) as TextView).setText(R.string.order_message_unknown_tips)
            }
        }
    }

    /**
     * Sets visibility for one layout type. The tips type shows tvTips, hides layoutContent and
     * returns, leaving the other views as the last bind set them. Every other type shows the
     * content block, title and description, then sets all six optional views (both dividers,
     * options row, state label, both check buttons). That way no visibility carries over from an
     * earlier bind of a different type.
     */
    private fun updateViewByType(viewType: Int) {
        if (viewType == VIEW_TYPE_TIPS) {
            (findChildView(R.id.tvTips) as TextView).visibility = View.VISIBLE
            (findChildView(R.id.layoutContent) as LinearLayout).visibility = View.GONE
            return
        }

        (findChildView(R.id.tvTips) as TextView).visibility = View.GONE
        (findChildView(R.id.layoutContent) as LinearLayout).visibility = View.VISIBLE

        (findChildView(R.id.tvTitle) as TextView).visibility = View.VISIBLE
        (findChildView(R.id.tvDesc) as TextView).visibility = View.VISIBLE
        //构建基础布局结构

        when (viewType) {
            // Title and description only, with every divider, option, state and check view hidden.
            VIEW_TYPE_NORMAL -> {
                (findChildView(R.id.ivDivider) as View).visibility = View.GONE
                (findChildView(R.id.ivDivider2) as View).visibility = View.GONE
                (findChildView(R.id.layoutOptions) as LinearLayout).visibility = View.GONE
                (findChildView(R.id.tvState) as TextView).visibility = View.GONE
                (findChildView(R.id.tvCheck) as TextView).visibility = View.GONE
                (findChildView(R.id.tvCheck2) as TextView).visibility = View.GONE
            }
            // One divider above a single check button.
            VIEW_TYPE_CHECK -> {
                (findChildView(R.id.ivDivider2) as View).visibility = View.GONE
                (findChildView(R.id.layoutOptions) as LinearLayout).visibility = View.GONE
                (findChildView(R.id.tvState) as TextView).visibility = View.GONE
                (findChildView(R.id.ivDivider) as View).visibility = View.VISIBLE
                (findChildView(R.id.tvCheck) as TextView).visibility = View.VISIBLE
                (findChildView(R.id.tvCheck2) as TextView).visibility = View.GONE
            }
            // One divider above the state label. The caller sets tvState's selected flag and text.
            VIEW_TYPE_STATE -> {
                (findChildView(R.id.layoutOptions) as LinearLayout).visibility = View.GONE
                (findChildView(R.id.ivDivider) as View).visibility = View.VISIBLE
                (findChildView(R.id.ivDivider2) as View).visibility = View.GONE
                (findChildView(R.id.tvState) as TextView).visibility = View.VISIBLE
                (findChildView(R.id.tvCheck) as TextView).visibility = View.GONE
                (findChildView(R.id.tvCheck2) as TextView).visibility = View.GONE
            }
            // Shows one divider and the option buttons row.
            VIEW_TYPE_OPTIONS -> {
                (findChildView(R.id.ivDivider) as View).visibility = View.GONE
                (findChildView(R.id.ivDivider2) as View).visibility = View.GONE
                (findChildView(R.id.ivDivider) as View).visibility = View.VISIBLE
                (findChildView(R.id.layoutOptions) as LinearLayout).visibility = View.VISIBLE
                (findChildView(R.id.tvState) as TextView).visibility = View.GONE
                (findChildView(R.id.tvCheck) as TextView).visibility = View.GONE
                (findChildView(R.id.tvCheck2) as TextView).visibility = View.GONE
            }
            // Both dividers and both check buttons are visible.
            VIEW_TYPE_CHECK_2 -> {
                (findChildView(R.id.layoutOptions) as LinearLayout).visibility = View.GONE
                (findChildView(R.id.tvState) as TextView).visibility = View.GONE
                (findChildView(R.id.ivDivider) as View).visibility = View.VISIBLE
                (findChildView(R.id.ivDivider2) as View).visibility = View.VISIBLE
                (findChildView(R.id.tvCheck) as TextView).visibility = View.VISIBLE
                (findChildView(R.id.tvCheck2) as TextView).visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }


}
