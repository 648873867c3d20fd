/*
 * Turns a chat message that carries an order push into an order card. It picks the text, the
 * visible sections and the tap actions from three things: whether the push is a new order, which
 * order action it holds, and whether the id being checked is the order's provider. convert lets
 * the base class run first, reads the push from the message extra and works out that provider
 * flag. Each branch then fills strings and calls updateViewByType, which sets the visibility of
 * the card's sections for one of six numbered layouts. Taps on the card go to the
 * OrderMessageOptionCallback given to the constructor, usually with the order attached.
 */
package com.valletro.zalrivo.account.personal.chat.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Order
import com.zalrivo.model.pb.PushMsg
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valletro.zalrivo.account.personal.chat.R
import com.valletro.zalrivo.account.personal.chat.messagelist.OrderMessageOptionCallback
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.message.Message
import com.valletro.zalrivo.common.utils.MemberUtils
import com.valletro.zalrivo.common.utils.StringUtils
import com.valletro.zalrivo.common.utils.TimeFormatter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xiaomi.gamecenter.sdk.onClick

/**
 * The caller supplies itemViewType and layoutId, so one class can serve any layout that contains
 * every view id looked up in convert and updateViewByType.
 */
class OrderItemProvider(
    direction: Int,
    override val itemViewType: Int,
    override val layoutId: Int,
    private val optionCallback: OrderMessageOptionCallback
) : BaseMessageTimeItemProvider(direction) {

    /**
     * Views are looked up on every bind. Each branch sets only the texts and listeners its layout
     * shows, and leaves the other views as they were.
     */
    override fun convert(helper: BaseViewHolder, item: Message) {
        super.convert(helper, item)

        val tvTips: TextView = helper.getView(R.id.tvTips)
        val tvTitle: TextView = helper.getView(R.id.tvTitle)
        val tvDesc: TextView = helper.getView(R.id.tvDesc)
        val tvState: TextView = helper.getView(R.id.tvState)
        val tvCheck: TextView = helper.getView(R.id.tvCheck)
        val tvCheck2: TextView = helper.getView(R.id.tvCheck2)
        val btnNegative: TextView = helper.getView(R.id.btnNegative)
        val btnPositive: TextView = helper.getView(R.id.btnPositive)

        // Compares the signed-in user with the sender, which decides whose id is checked against
        // the provider below.
        val isMe = UserManager.getInstance().currentUserId == item.from
        // A message whose extra is not an order push returns here with nothing order-related set.
        // By then the base class's convert has already run.
        val content = (item.extra as? PushMsg.OrderPushMessage) ?: return
        val action = content.action
        val order = content.order
        // A message the current user sent is checked by its sender id, and any other message by
        // its recipient id. isProvider is true when that id is the order's providerUid.
        val checkId = if (isMe) item.from else item.to
        val isProvider = checkId == order.providerUid

        // A new-order push is tested first, so it wins even if an action is also set. A non-new
        // push without an action falls through to the unknown card at the end.
        when {
            content.type == PushMsg.OrderPushType.OPT_NEW -> {
                // 新订单
                if (isProvider) {
                    // Layout 4 shows the title, the description and a single check button, which
                    // here accepts the order.
                    updateViewByType(helper, 4)
                    // If userSkillData is null, the title is filled with the literal fallback in
                    // place of the project title.
                    tvTitle.text =
                        context.getString(R.string.order_new_order_receive, order.userSkillData?.projectTitle
                            ?: "你")
                    // 订单总价
                    val price = MemberUtils.formatDouble(order.realPrice * 1.0 / 100)
                    // Both amounts are divided by 100 before formatting, so a value of 2500 is
                    // formatted from 25.0.
                    val skillPrice = MemberUtils.formatDouble(order.payFee * 1.0 / 100)
                    // 计量单位
                    val skillData = order.userSkillData
                    // Half-hour and hour modes get their own unit string. Any other mode,
                    // including an unset one, uses the per-round format.
                    val skillTypeName =
                        when (skillData.mode) {
                            Constant.UserSkillMode.USM_HALF_HOUR -> context.getString(R.string.order_price_half_hour, price)
                            Constant.UserSkillMode.USM_HOUR -> context.getString(R.string.order_price_hour, price)
                            else -> context.getString(R.string.order_price_round, price)
                        }
                    // The description joins the unit-price string, the order quantity and the
                    // formatted payFee.
                    tvDesc.text =
                        context.getString(R.string.order_im_price_format, skillTypeName, order.quantity, skillPrice)
                    tvCheck.setText(R.string.order_new_order_accept)
                    // Accepting goes through the callback with no arguments, so the callback must
                    // already know which order is meant.
                    tvCheck.setOnClickListener {
                        optionCallback.onAccept()
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                } else {
                    // The other side only sees a waiting card with no buttons. A null or empty
                    // provider nickname shows as a single space.
                    updateViewByType(helper, 1)
                    tvTitle.setText(R.string.wait_order_accept)
                    tvDesc.text = context.getString(
                        R.string.wait_order_accept_tips_format,
                        StringUtils.defaultIfEmpty(order.providerUserInfo?.nickname ?: "", " ")
                    )
                }
            }
            // Each action sets its own layout, except the finished group, which sets the title
            // before it picks a layout.
            action != null -> {

                when (action) {
                    Order.ServeOrderAction.SOA_ACCEPT -> {
                        // 接单啦
                        updateViewByType(helper, 1)
                        // Both sides see the same title. Only the description differs between
                        // provider and user.
                        tvTitle.setText(R.string.order_accepted)
                        if (isProvider) {
                            tvDesc.setText(R.string.order_accepted_tips)
                        } else {
                            tvDesc.setText(R.string.order_accepted_user_tips)
                        }

                    }
                    Order.ServeOrderAction.SOA_CANCEL -> {
                        // 订单取消
                        updateViewByType(helper, 1)
                        // Cancellation shows the same text to both sides.
                        tvTitle.setText(R.string.order_invalidated)
                        tvDesc.setText(R.string.order_invalidated_tips)
                    }
                    Order.ServeOrderAction.SOA_REFUSE -> {
                        // 陪玩拒绝接单
                        if (isProvider) {
                            // Layout 5 hides the whole content block and shows only the one-line
                            // tip.
                            updateViewByType(helper, 5)
                            tvTips.setText(R.string.order_rejected_order_for_provider)
                        } else {
                            // The user sees the provider's nickname, falling back to a single
                            // space as in the new-order card.
                            updateViewByType(helper, 1)
                            tvTitle.setText(R.string.order_rejected)
                            tvDesc.text = context.getString(
                                R.string.order_rejected_tips_format,
                                StringUtils.defaultIfEmpty(order.providerUserInfo?.nickname ?: "", " ")
                            )
                        }
                    }
                    Order.ServeOrderAction.SOA_APPLYSTART -> {
                        // 开始服务申请中
                        if (isProvider) {
                            updateViewByType(helper, 5)
                            tvTips.setText(R.string.order_require_applying_server)
                        } else {
                            // Layout 2 shows the options row, so the user can answer the
                            // provider's request to start; the card shows the appointment time.
                            updateViewByType(helper, 2)
                            tvTitle.setText(R.string.order_require_applying)
                            tvDesc.text = context.getString(
                                R.string.order_require_applying_tips_froamt,
                                TimeFormatter.formatTime(order.appointTime)
                            )
                            // 拒绝申请
                            btnNegative.setOnClickListener {
                                // Refusing and agreeing both pass the order, so the callback knows
                                // which request is being answered.
                                optionCallback.onRefuseApply(order)
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            }
                            // 同意申请
                            btnPositive.setOnClickListener {
                                optionCallback.onAgreeApply(order)
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            }
                        }
                    }
                    Order.ServeOrderAction.SOA_REFUSESTART -> {
                        // 指定陪玩拒绝同意开始服务申请
                        if (isProvider) {
                            updateViewByType(helper, 5)
                            tvTips.setText(R.string.order_require_applying_rejected)
                        } else {
                            // If the order is still in the applying state, the card stays a plain
                            // request card with no status badge. Otherwise it becomes a rejected
                            // card in layout 3.
                            if (order.state == Order.ServeOrderState.SOS_APPLYING) {
                                updateViewByType(helper, 1)
                                tvTitle.setText(R.string.order_require_applying)
                                tvDesc.text = context.getString(
                                    R.string.order_require_applying_tips_froamt,
                                    TimeFormatter.formatTime(order.appointTime)
                                )
                            } else {
                                // 已拒绝
                                updateViewByType(helper, 3)
                                tvTitle.setText(R.string.rejected)
                                tvDesc.text = context.getString(
                                    R.string.order_require_applying_tips_froamt,
                                    TimeFormatter.formatTime(order.appointTime)
                                )
                                // The status view is selected only for the permitted case below;
                                // here, for a rejection, it is cleared.
                                tvState.isSelected = false
                                tvState.setText(R.string.rejected)
                            }
                        }
                    }
                    Order.ServeOrderAction.SOA_AGREESTART -> {
                        // 指定陪玩同意开始服务申请
                        if (!isProvider && order.id == item.optionIndex) {
                            // The permitted badge appears only for the user, and only when the
                            // order id matches the message's optionIndex. Every other case shows
                            // the generic service-started card.
                            updateViewByType(helper, 3)
                            tvTitle.setText(R.string.permitted)
                            tvDesc.text = context.getString(
                                R.string.order_require_applying_tips_froamt,
                                TimeFormatter.formatTime(order.appointTime)
                            )
                            tvState.isSelected = true
                            tvState.setText(R.string.permitted)
                        } else {
                            updateViewByType(helper, 1)
                            tvTitle.setText(R.string.pchat_order_start)
                            tvDesc.setText(R.string.pchat_order_start_tips)
                        }
                    }
                    // A timeout auto-finish, a platform refusal of a refund and a normal finish
                    // all show the finished card.
                    Order.ServeOrderAction.SOA_TIMEOUTAUTOFINISH,
                    Order.ServeOrderAction.SOA_PLATFORMREFUSEREFUND,
                    Order.ServeOrderAction.SOA_FINISH -> {
                        // 服务完成
                        tvTitle.setText(R.string.pchat_order_finished)
                        if (isProvider) {
                            updateViewByType(helper, 4)
                            // The provider sees the income, formatted with formatAmount and a
                            // divisor of 100, plus one button that opens the balance.
                            tvDesc.text = context.getString(
                                R.string.order_finished_server_tips_format,
                                StringUtils.formatAmount(order.income, 100)
                            )
                            tvCheck.setText(R.string.checkout_balance)
                        } else {
                            // Layout 6 shows two buttons for the user: order again, and the
                            // comment or detail action.
                            updateViewByType(helper, 6)
                            tvDesc.setText(R.string.order_finished_client_tips)
                            tvCheck.setText(R.string.start_order_again)
                            tvCheck2.setText(R.string.order_comment)
                        }
                        // The same button does different things: the user's tap calls onCheck with
                        // no order, while the provider's tap calls onCheckOrder with it.
                        tvCheck.onClick {
                            if (!isProvider) {
                                optionCallback.onCheck()
                            } else {
                                optionCallback.onCheckOrder(order)
                            }
                        }
                        // The listener is set for both sides, but only layout 6 makes tvCheck2
                        // visible.
                        tvCheck2.onClick {
                            optionCallback.onDetail(order)
                        }
                    }
                    // When the user cancels before the order is accepted, the provider gets only a
                    // tip. The user gets the refunded payFee and a details button.
                    Order.ServeOrderAction.SOA_UNACCEPT_REFUND -> {
                        // 用户取消接单，退款
                        if (isProvider) {
                            updateViewByType(helper, 5)
                            tvTips.setText(R.string.pchat_order_user_cancel_order_tips)
                        } else {
                            updateViewByType(helper, 4)
                            tvTitle.setText(R.string.pchat_order_refunded)
                            // The refund shown is payFee divided by 100, e.g. 1800 is formatted
                            // from 18.0.
                            val payePrice = MemberUtils.formatDouble(order.payFee * 1.0 / 100)
                            tvDesc.text = context.getString(R.string.pchat_order_refunded_tips, payePrice)
                            tvCheck.setText(R.string.pchat_view_details)
                            tvCheck.setOnClickListener {
                                optionCallback.onViewDetail(order)
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            }
                        }
                    }
                    // A refund request gives the provider a details button that goes to
                    // onRefundDetail. The requesting user sees only a tip.
                    Order.ServeOrderAction.SOA_REFUND -> {
                        // 用户申请退款
                        if (isProvider) {
                            updateViewByType(helper, 4)
                            tvTitle.setText(R.string.pchat_order_user_refund_for_provider_title)
                            tvDesc.setText(R.string.pchat_order_user_refund_for_provider_title_tips)
                            tvCheck.setText(R.string.pchat_view_details)
                            tvCheck.setOnClickListener {
                                optionCallback.onRefundDetail(order)
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            }
                        } else {
                            updateViewByType(helper, 5)
                            tvTips.setText(R.string.pchat_order_user_refund)
                        }
                    }
                    // These three refund outcomes share one card for both sides. Only the target
                    // of the details tap depends on the role.
                    Order.ServeOrderAction.SOA_TIMEOUTAUTOREFUND,
                    Order.ServeOrderAction.SOA_PROVIDERAGREEREFUND,
                    Order.ServeOrderAction.SOA_PLATFORMAGREEREFUND -> {
                        // 超时自动退款、陪玩同意退款、平台同意退款
                        updateViewByType(helper, 4)
                        tvTitle.setText(R.string.pchat_order_refunded)
                        val payePrice = MemberUtils.formatDouble(order.payFee * 1.0 / 100)
                        tvDesc.text = context.getString(R.string.pchat_order_refunded_tips, payePrice)
                        tvCheck.setText(R.string.pchat_view_details)
                        // The provider's tap goes to the refund-detail handler and the user's tap
                        // to the order-detail handler.
                        tvCheck.setOnClickListener {
                            if (isProvider) {
                                optionCallback.onRefundDetail(order)
                            } else {
                                optionCallback.onViewDetail(order)
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        }
                    }
                    // When a refund is refused, the user gets a details card and the provider gets
                    // only a tip, the reverse of the refund-request case.
                    Order.ServeOrderAction.SOA_PROVIDERREFUSEREFUND -> {
                        // 陪玩拒绝用户退款
                        if (!isProvider) {
                            updateViewByType(helper, 4)
                            tvTitle.setText(R.string.pchat_order_user_refund_refuse)
                            tvDesc.setText(R.string.pchat_order_user_refund_refuse_tips)
                            tvCheck.setText(R.string.pchat_view_details)
                            tvCheck.setOnClickListener {
                                optionCallback.onViewDetail(order)
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            }
                        } else {
                            updateViewByType(helper, 5)
                            tvTips.setText(R.string.pchat_order_user_refund_refuse_for_provider_tips)
                        }
                    }
                    // For an appeal, the provider sees a details card and the appealing user sees
                    // a tip.
                    Order.ServeOrderAction.SOA_APPEAL -> {
                        // 用户申诉
                        if (isProvider) {
                            updateViewByType(helper, 4)
                            tvTitle.setText(R.string.pchat_order_user_appeal_for_provider)
                            tvDesc.setText(R.string.pchat_order_user_appeal_for_provider_tips)
                            tvCheck.setText(R.string.pchat_view_details)
                            tvCheck.setOnClickListener {
                                optionCallback.onViewDetail(order)
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            }
                        } else {
                            updateViewByType(helper, 5)
                            tvTips.setText(R.string.pchat_order_user_appeal)
                        }
                    }
                    else -> {
                        // 未知消息
                        updateViewByType(helper, 1)
                        // Any action not listed above shows the unknown-message card in layout 1.
                        tvTitle.setText(R.string.order_message_unknown)
                        tvDesc.setText(R.string.order_message_unknown_tips)
                    }
                }
            }
            else -> {
                // 未知消息
                updateViewByType(helper, 1)
                // Reached by a push that is not a new order and has no action.
                tvTitle.setText(R.string.order_message_unknown)
                tvDesc.setText(R.string.order_message_unknown_tips)
            }
        }
    }

    companion object {
        /**
         * Sets section visibility for one layout number. It is kept in the companion because it
         * needs only the holder, and each layout sets every section it touches on each call, since
         * rows are reused.
         */
        private fun updateViewByType(holder: BaseViewHolder, type: Int) {
            val tvTips: TextView = holder.getView(R.id.tvTips)
            val layoutContent: LinearLayout = holder.getView(R.id.layoutContent)
            val tvTitle: TextView = holder.getView(R.id.tvTitle)
            val tvDesc: TextView = holder.getView(R.id.tvDesc)
            val vDivider: View = holder.getView(R.id.vDivider)
            val vDivider2: View = holder.getView(R.id.vDivider2)
            val layoutOptions: LinearLayout = holder.getView(R.id.layoutOptions)
            val tvState: TextView = holder.getView(R.id.tvState)
            val tvCheck: TextView = holder.getView(R.id.tvCheck)
            val tvCheck2: TextView = holder.getView(R.id.tvCheck2)

            // Layout 5 shows only the tip and returns early. The inner views keep the visibility
            // they had, hidden under the gone content block.
            if (type == 5) {
                tvTips.visibility = View.VISIBLE
                layoutContent.visibility = View.GONE
                return
            }
            // Every other number hides the tip and shows the content block with its title and
            // description. A number not matched below leaves the dividers, options, status and
            // buttons as they were.
            tvTips.visibility = View.GONE
            layoutContent.visibility = View.VISIBLE

            // 显示标题和简述
            tvTitle.visibility = View.VISIBLE
            tvDesc.visibility = View.VISIBLE

            when (type) {
                // 默认只显示订单简述
                1 -> {
                    // Layout 1 hides everything under the description.
                    vDivider.visibility = View.GONE
                    vDivider2.visibility = View.GONE
                    layoutOptions.visibility = View.GONE
                    tvState.visibility = View.GONE
                    tvCheck.visibility = View.GONE
                    tvCheck2.visibility = View.GONE
                }
                // 等待开始服务申请
                2 -> {

                    vDivider.visibility = View.GONE
                    vDivider2.visibility = View.GONE

                    vDivider.visibility = View.VISIBLE
                    // Layout 2 shows the first divider and the options row, and hides the status
                    // and both buttons.
                    layoutOptions.visibility = View.VISIBLE
                    tvState.visibility = View.GONE
                    tvCheck.visibility = View.GONE
                    tvCheck2.visibility = View.GONE
                }
                // 接受或拒绝开始服务申请
                3 -> {
                    // Layout 3 shows the first divider and the status badge only.
                    layoutOptions.visibility = View.GONE
                    vDivider.visibility = View.VISIBLE
                    vDivider2.visibility = View.GONE
                    tvState.visibility = View.VISIBLE
                    tvCheck.visibility = View.GONE
                    tvCheck2.visibility = View.GONE
                }
                // 显示两个操作按钮
                6 -> {
                    // Layout 6 shows both dividers and both check buttons, and hides the options
                    // row and the status.
                    layoutOptions.visibility = View.GONE
                    tvState.visibility = View.GONE
                    vDivider.visibility = View.VISIBLE
                    vDivider2.visibility = View.VISIBLE
                    tvCheck.visibility = View.VISIBLE
                    tvCheck2.visibility = View.VISIBLE
                }
                4 -> {
                    // Layout 4 shows the first divider and only the first check button.
                    vDivider2.visibility = View.GONE
                    layoutOptions.visibility = View.GONE
                    tvState.visibility = View.GONE
                    vDivider.visibility = View.VISIBLE
                    tvCheck.visibility = View.VISIBLE
                    tvCheck2.visibility = View.GONE
                }
            }
        }

    }

}
