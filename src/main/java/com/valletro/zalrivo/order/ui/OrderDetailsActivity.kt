/*
 * Shows one serve order's details and lets either side of the order act on it. onCreate reads the
 * order id from the intent and the current user id, and loadOrderInfo asks OrderViewModel for the
 * order. Each successful result is stored in serveOrder, drawn by updateOrderView and posted on
 * EventBus as OrderDetailsChange. updateOrderView picks one of two layouts from the order state: a
 * cancel/refund layout built from the tips, refund state and refund info views, or a progress
 * layout driven by orderStateView. Both layouts fill the skill info and date views. Clicks from
 * child views and dialogs come back through the listener interfaces, and pushes, pay events,
 * comment success, countdown end and onResume all call loadOrderInfo again.
 */
package com.valletro.zalrivo.order.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Order
import com.zalrivo.model.pb.Order.ServeOrder
import com.zalrivo.model.pb.Order.ServeOrderState
import com.zalrivo.model.pb.PushMsg
import com.zalrivo.model.pb.User
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.MemberUtils
import com.valletro.zalrivo.common.widget.AppDialogFragment
import com.valletro.zalrivo.common.widget.AppPopupWindow
import com.valletro.zalrivo.order.OrderManager
import com.valletro.zalrivo.order.OrderViewModel
import com.valletro.zalrivo.order.R
import com.valletro.zalrivo.order.data.OrderDetailsChange
import com.valletro.zalrivo.order.data.PayOrder
import com.valletro.zalrivo.order.data.RefundReason
import com.valletro.zalrivo.pay.ui.WalletActivity
import com.valletro.upgrade.zalrivo.util.AppActivityManager
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.xiaomi.gamecenter.sdk.OnOrderStateListener
import com.xiaomi.gamecenter.sdk.OrderMessageObserver
import com.xiaomi.gamecenter.sdk.OrderEventTrackHelper
import com.xiaomi.gamecenter.sdk.RefundReasonUtils
import com.xiaomi.gamecenter.sdk.TextViewSpansKt
import kotlinx.android.synthetic.main.activity_order_details.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

/**
 * Child views are reached through the synthetic properties of activity_order_details. The
 * implemented interfaces let orderStateView, orderRefundStateView and the refund reason and
 * comment dialogs call back into this activity.
 */
class OrderDetailsActivity : BaseCompatActivity(),
        OnOrderStateListener, OrderMessageObserver,
        RefundReasonDialogFragment.OnReasonSelectedListener,
        OrderRefundStateView.OnRefundStateClickListener,
        OrderCommentDialogFragment.OnCommentSuccessListener,
        OrderCommentDialogFragment.OnCommitCommentClickListener {

    /**
     * Latest order from a load or a push. It is null until the first successful load, and cancel,
     * accept, refuse, serve-now and agree-refund do nothing while it is null.
     */
    internal var serveOrder: ServeOrder? = null
    /**
     * Lazy, so the view model is only fetched on first use, when the activity is already attached
     * to its lifecycle.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(OrderViewModel::class.java) }

    /**
     * Set when the buyer's confirm-finish request succeeds. onShowCommentState reads it and clears
     * it, so the comment dialog opens at most once per confirmation.
     */
    private var isNeedAutoShowCommentDialog = false
    /**
     * Set once the first load returns, whether it succeeded or failed. onResume checks it so the
     * first resume does not start a second load alongside the one from onCreate.
     */
    private var isOrderInfoLoaded = false

    /**
     * -1 means no user id. It is checked before loading, on resume and in the pay and push paths
     * only through serveOrderId.
     */
    internal var currentUID: Long = -1
    /**
     * Order id taken from the intent extra, with -1 when absent. Pushes, pay events and comment
     * callbacks are matched against it.
     */
    internal var serveOrderId = -1L

    override fun needEventBus() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_details)
        AppActivityManager.getInstance().finishActivity(OrderDetailsActivity::class.java)

        val manager = UserManager.getInstance()
        currentUID = manager.currentUserId
        // start() is the only place in this class that puts this extra, under the private
        // SERVE_ORDER_ID key.
        serveOrderId = intent.getLongExtra(SERVE_ORDER_ID, -1L)


        // The error layout carries refresh_btn; registering its id lets a tap on it reach the
        // StatefulRefreshListener set at the end of onCreate.
        statefulLayout.setErrorView(R.layout.layout_error)
        statefulLayout.addErrorClickViewId(R.id.refresh_btn)

        // With either id missing, only a toast is shown: there is no push observer, no order state
        // listener and no load. The listeners below are still attached.
        if (currentUID == -1L || serveOrderId == -1L) {
            ToastUtils.showToastRes(R.string.get_order_error)
        } else {
            // Registers for order pushes that arrive in observe(); this is undone by
            // unObserveOrderMessage in onDestroy.
            OrderManager.getInstance().observeOrderMessage(this)
            orderStateView.setOnOrderStateItemClickListener(this)
            loadOrderInfo(currentUID, serveOrderId)
        }

        orderRefundStateView.setOnRefundStateClickListener(this)

        srlOverScroll.setOnMultiListener(OverScrollListener(this))

        orderSkillInfoView.setOnSkillInfoClickListener(SkillInfoClickListener(this))

        toolbar.setOnClickRightListener(ToolBarRightClickListener(this))

        statefulLayout.setOnStatefulRefreshListener(StatefulRefreshListener(this))
    }


    /**
     * Only reasons from the dialog opened with REQUEST_ID_CANCEL_ORDER cancel the order; other
     * request ids are ignored. The loaded order's id is sent, and loading stays on until
     * CancelOrderObserver handles the result.
     */
    override fun onReasonSelected(df: RefundReasonDialogFragment, reason: RefundReason) {
        if (df.requestId == REQUEST_ID_CANCEL_ORDER) {
            serveOrder?.let {
                showLoading()
                viewModel.cancelOrder(currentUID, it.id, reason).observe(this, CancelOrderObserver(this, it))
            }
        }
    }

    /**
     * Stops order push delivery for this activity once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        OrderManager.getInstance().unObserveOrderMessage(this)
    }


    /**
     * Reloads when the user returns, for example from OrderPayActivity, RefundRefuseActivity or
     * RefundAppealActivity started here. That way changes made there are shown. Skipped before the
     * first load finishes and when either id is missing.
     */
    override fun onResume() {
        super.onResume()
        if (isOrderInfoLoaded && currentUID != -1L && serveOrderId != -1L) {
            loadOrderInfo(currentUID, serveOrderId)
        }
    }

    /**
     * Shows loading, then observes the LiveData from getOrderDetails. On success it stores the
     * order, redraws it and posts OrderDetailsChange so other subscribers get the fresh order. On
     * failure it toasts the server message and switches statefulLayout to its error view. A
     * successful result with null data only hides loading.
     */
    internal fun loadOrderInfo(uid: Long, orderId: Long) {
        showLoading()
        viewModel.getOrderDetails(uid, orderId).observe(this, Observer { result ->
            hideLoading()
            isOrderInfoLoaded = true
            if (result.isSuccess) {
                serveOrder = result.data
                serveOrder?.run {
                    updateOrderView(this)
                    EventBus.getDefault().post(OrderDetailsChange(this))
                }
            } else {
                ToastUtils.showToast(result.message)
                statefulLayout.showError()
            }
        })
    }

    private fun updateOrderView(order: ServeOrder) {
        // The viewer counts as the buyer when the order's uid is the current user; every other
        // viewer gets the provider controls and texts.
        var isUser = order.uid == currentUID
        // The three refund-dispute states that need the refund state panel and refund info panel.
        val showInfo = order.state == ServeOrderState.SOS_REFUNDING ||
                order.state == ServeOrderState.SOS_PROVIDERDENIED
                || order.state == ServeOrderState.SOS_APPEAL
        // True for every state outside these seven progress states, such as SOS_CANCELED,
        // SOS_REFUSED, SOS_REFUNDED or SOS_APPEAL. Each showInfo state is also in this set, so
        // showInfo is only checked inside this branch.
        val showOrCancelOrRefundInfo = order.state != ServeOrderState.SOS_NEW && order.state != ServeOrderState.SOS_PAID
                && order.state != ServeOrderState.SOS_ACCEPTED
                && order.state != ServeOrderState.SOS_APPLYING
                && order.state != ServeOrderState.SOS_SERVING
                && order.state != ServeOrderState.SOS_FINISHED
                && order.state != ServeOrderState.SOS_PLATFORMDENIED

        // Cancel/refund layout: header image under a transparent dark toolbar with no title and no
        // right button, and the progress timeline hidden.
        if (showOrCancelOrRefundInfo) {
            toolbar.setDarkMode(this)
            toolbar.setBackgroundColor(Color.TRANSPARENT)
            toolbar.setTitle("")

            orderCancelOrRefundTipsView.visibility = View.VISIBLE
            headerIv.visibility = View.VISIBLE
            orderStateView.visibility = View.GONE

            toolbar.setRightTitle("")

            if (showInfo) {
                orderRefundStateView.visibility = View.VISIBLE
                orderRefundInfoView.visibility = View.VISIBLE

                orderSkillInfoView.visibility = View.GONE

                orderDateAndNumberView.visibility = View.GONE

                // Each branch takes its reason code and description from the first
                // actionExplainList entry. With no entry, it falls back to PRR_OTHER_REASON and
                // the fixed text. The buyer and the provider are shown different sub-views of
                // orderRefundStateView.
                when (order.state) {
                    ServeOrderState.SOS_REFUNDING -> {
                        // The buyer's own refund view gets no reason text filled in here.
                        if (isUser) {
                            orderRefundStateView.showRefundView(orderRefundStateView.userRefundView)
                        } else {
                            val userRefundView = orderRefundStateView.userRefundForProviderView
                            var cancelOrRefundReason = order.actionExplainList?.getOrNull(0)?.reasonCode
                            if (cancelOrRefundReason == null) {
                                cancelOrRefundReason = Order.CancelOrRefundReason.PRR_OTHER_REASON
                            }
                            val reason = RefundReasonUtils.fromReasonCode(cancelOrRefundReason)
                            userRefundView.refundReasonTv.text = reason.desc

                            val desc = order.actionExplainList?.getOrNull(0)?.desc
                            userRefundView.refundDescTv.text = desc ?: "其他"

                            orderRefundStateView.showRefundView(orderRefundStateView.userRefundForProviderView)
                        }
                    }
                    ServeOrderState.SOS_PROVIDERDENIED -> {
                        if (isUser) {
                            val view = orderRefundStateView.providerRefuseForUserView
                            var cancelOrRefundReason = order.actionExplainList?.getOrNull(0)?.reasonCode
                            if (cancelOrRefundReason == null) {
                                cancelOrRefundReason = Order.CancelOrRefundReason.PRR_OTHER_REASON
                            }
                            val reason = RefundReasonUtils.fromReasonCode(cancelOrRefundReason)
                            view.providerRefuseReasonTv.text = reason.desc

                            val desc = order.actionExplainList?.getOrNull(0)?.desc
                            view.providerRefuseDescTv.text = desc ?: "其他"

                            orderRefundStateView.showRefundView(orderRefundStateView.providerRefuseForUserView)
                        } else {
                            val view = orderRefundStateView.providerRefuseView
                            var cancelOrRefundReason = order.actionExplainList?.getOrNull(0)?.reasonCode
                            if (cancelOrRefundReason == null) {
                                cancelOrRefundReason = Order.CancelOrRefundReason.PRR_OTHER_REASON
                            }
                            val reason = RefundReasonUtils.fromReasonCode(cancelOrRefundReason)
                            view.providerRefuseReasonTv.text = reason.desc

                            val desc = order.actionExplainList?.getOrNull(0)?.desc
                            view.providerRefuseDescTv.text = desc ?: "其他"

                            orderRefundStateView.showRefundView(orderRefundStateView.providerRefuseView)
                        }
                    }

                    ServeOrderState.SOS_APPEAL -> {
                        val view = orderRefundStateView.userAppealingView
                        var cancelOrRefundReason = order.actionExplainList?.getOrNull(0)?.reasonCode
                        if (cancelOrRefundReason == null) {
                            cancelOrRefundReason = Order.CancelOrRefundReason.PRR_OTHER_REASON
                        }
                        val reason = RefundReasonUtils.fromReasonCode(cancelOrRefundReason)
                        view.appealReasonTv.text = reason.desc

                        val desc = order.actionExplainList?.getOrNull(0)?.desc
                        view.appealDescTv.text = desc ?: "其他"

                        orderRefundStateView.showRefundView(orderRefundStateView.userAppealingView)
                    }
                    else -> {
                    }
                }

                // The skill header and the unit label are only set when userSkillData exists. The
                // per-unit price is realPrice in cents divided by 100, so 1250 becomes 12.5 before
                // formatDouble. Modes other than hour and half hour are labelled as rounds.
                if (order.userSkillData != null) {
                    orderRefundInfoView.skillIconSdv.setImageURI(order.userSkillData.projectIconUrl)
                    orderRefundInfoView.skillNameTv.text = order.userSkillData.projectTitle
                    val stringRes: Int
                    val unitStringRes: String
                    val price = MemberUtils.formatDouble((order.realPrice * 1.0) / 100)
                    when (order.userSkillData.mode) {
                        Constant.UserSkillMode.USM_HOUR -> {
                            stringRes = R.string.order_price_hour
                            unitStringRes = "小时数"
                        }
                        Constant.UserSkillMode.USM_HALF_HOUR -> {
                            stringRes = R.string.order_price_half_hour
                            unitStringRes = "半小时数"
                        }
                        else -> {
                            stringRes = R.string.order_price_round
                            unitStringRes = "局数"
                        }
                    }
                    orderRefundInfoView.skillPriceTv.text = getString(stringRes, price)

                    orderRefundInfoView.refundModeTitleTv.text = getString(R.string.order_refund_mode_count, unitStringRes)
                }
                // Shows 1 when the order carries no quantity.
                orderRefundInfoView.refundModeCountTv.text = if (order.hasQuantity()) order.quantity.toString() else "1"

                // The refund amount shown is the full payFee in cents divided by 100, for example
                // 3000 becomes 30.
                val refundPrice = getString(R.string.price_format, MemberUtils.formatDouble(order.payFee / 100.0))
                TextViewSpansKt.firstSizeSpan(orderRefundInfoView.refundFeeTv, refundPrice, 33)
                // firstOrNull gives the same entry as getOrNull(0) in the other branches, with the
                // same fallback to PRR_OTHER_REASON.
                var cancelOrRefundReason = order.actionExplainList?.firstOrNull()?.reasonCode
                if (cancelOrRefundReason == null) {
                    cancelOrRefundReason = Order.CancelOrRefundReason.PRR_OTHER_REASON
                }
                val reason = RefundReasonUtils.fromReasonCode(cancelOrRefundReason)
                orderRefundInfoView.refundReasonTv.text = reason.desc

            } else {
                // The other cancel/refund states hide both refund panels and show the skill info
                // and date views without the skillInfoSpace gap.
                orderRefundStateView.visibility = View.GONE

                orderRefundInfoView.visibility = View.GONE

                orderSkillInfoView.visibility = View.VISIBLE
                skillInfoSpace.visibility = View.GONE

                orderDateAndNumberView.visibility = View.VISIBLE
            }

            // Fills the icon, title and description of the tips header per state. States without a
            // branch leave whatever the view held before.
            with(orderCancelOrRefundTipsView) {
                val minute: Long
                val hour: Long
                when (order.state) {
                    // A cancel made by a party shows the reason from the first explanation entry;
                    // the timeout cancel and timeout refusal below use fixed texts.
                    ServeOrderState.SOS_CUSTOMCANCELED -> {
                        stateIconSdv.setActualImageResource(R.drawable.ic_order_state_canceled)
                        stateTitleTv.setText(R.string.order_state_cancel)

                        var cancelOrRefundReason = order.actionExplainList?.getOrNull(0)?.reasonCode
                        if (cancelOrRefundReason == null) {
                            cancelOrRefundReason = Order.CancelOrRefundReason.PRR_OTHER_REASON
                        }
                        val reason = RefundReasonUtils.fromReasonCode(cancelOrRefundReason)
                        stateDescTv.text = context.getString(R.string.order_state_cancel_reason, reason.desc)
                    }

                    ServeOrderState.SOS_CANCELED -> {
                        stateIconSdv.setActualImageResource(R.drawable.ic_order_state_canceled)
                        stateTitleTv.setText(R.string.order_state_cancel)
                        stateDescTv.setText(R.string.order_cancel_reason_timeout)
                    }
                    ServeOrderState.SOS_REFUSED -> {
                        stateIconSdv.setActualImageResource(R.drawable.ic_order_state_canceled)
                        stateTitleTv.setText(R.string.order_state_cancel)
                        stateDescTv.setText(R.string.order_refused_reason_timeout)
                    }
                    ServeOrderState.SOS_REFUNDING -> {
                        stateIconSdv.setActualImageResource(R.drawable.ic_order_state_waiting)
                        stateTitleTv.setText(R.string.order_state_refund_waiting_provider)
                        // countDown is in milliseconds, rounded up to whole seconds, then split
                        // into hours and leftover minutes. For example, 5,400,001 ms becomes 5401
                        // s, which gives 1 h and 30 min. Zero or negative countdowns show 24 h 0
                        // min.
                        if (order.countDown > 0L) {
                            val countDownInSec = ceil(order.countDown * 1.0 / 1000).toLong()
                            hour = countDownInSec / (60 * 60)
                            minute = (countDownInSec % (60 * 60)) / 60
                        } else {
                            hour = 24L
                            minute = 0
                        }
                        stateDescTv.text = context.getString(R.string.order_state_refund_waiting_provider_hint, hour, minute)
                    }
                    ServeOrderState.SOS_REFUNDED, ServeOrderState.SOS_REFUND_FAIL -> {
                        stateIconSdv.setActualImageResource(R.drawable.ic_order_state_canceled)
                        stateTitleTv.setText(R.string.order_state_refunded)
                        // For a direct refund, the buyer sees the refunded amount (payFee/100) and
                        // the provider sees the reason. Any other refund type shows the reason to
                        // both.
                        if (order.hasRefundType() && order.refundType == Order.RefundType.DIRECT_REFUND) {
                            if (isUser) {
                                val inMoney = MemberUtils.formatDouble(order.payFee.toDouble() / 100.0)
                                stateDescTv.text = context.getString(R.string.order_refund_price_hint, inMoney)
                            } else {
                                var cancelOrRefundReason = order.actionExplainList?.getOrNull(0)?.reasonCode
                                if (cancelOrRefundReason == null) {
                                    cancelOrRefundReason = Order.CancelOrRefundReason.PRR_OTHER_REASON
                                }
                                val reason = RefundReasonUtils.fromReasonCode(cancelOrRefundReason)
                                stateDescTv.text = context.getString(R.string.order_state_cancel_reason, reason.desc)
                            }
                        } else {
                            var cancelOrRefundReason = order.actionExplainList?.getOrNull(0)?.reasonCode
                            if (cancelOrRefundReason == null) {
                                cancelOrRefundReason = Order.CancelOrRefundReason.PRR_OTHER_REASON
                            }
                            val reason = RefundReasonUtils.fromReasonCode(cancelOrRefundReason)
                            stateDescTv.text = context.getString(R.string.order_state_cancel_reason, reason.desc)
                        }
                    }
                    ServeOrderState.SOS_PROVIDERDENIED -> {
                        stateIconSdv.setActualImageResource(R.drawable.ic_order_state_refuse)
                        stateTitleTv.setText(R.string.order_state_refund_provider_refuse)
                        // Same rounding as the refunding branch, with the 24 h fallback when no
                        // countdown remains.
                        if (order.countDown > 0L) {
                            val countDownInSec = ceil(order.countDown * 1.0 / 1000).toLong()
                            hour = countDownInSec / (60 * 60)
                            minute = (countDownInSec % (60 * 60)) / 60
                        } else {
                            hour = 24L
                            minute = 0
                        }
                        stateDescTv.text = context.getString(R.string.order_state_refund_provider_refuse_hint, hour, minute)
                    }
                    ServeOrderState.SOS_APPEAL -> {
                        stateIconSdv.setActualImageResource(R.drawable.ic_order_state_appealing)
                        stateTitleTv.setText(R.string.order_state_refund_apealing)
                        // The appeal hint text differs for the buyer and the provider.
                        if (isUser) {
                            stateDescTv.setText(R.string.order_state_refund_apealing_hint)
                        } else {
                            stateDescTv.setText(R.string.order_state_refund_apealing_hint_for_provider)
                        }
                    }
                    else -> {
                    }
                }
            }

        } else {
            // Progress layout: shows the timeline, skill info and date views, and hides every
            // cancel/refund view.
            orderStateView.visibility = View.VISIBLE
            orderSkillInfoView.visibility = View.VISIBLE
            skillInfoSpace.visibility = View.VISIBLE
            orderDateAndNumberView.visibility = View.VISIBLE

            orderCancelOrRefundTipsView.visibility = View.GONE
            headerIv.visibility = View.GONE
            orderRefundStateView.visibility = View.GONE
            orderRefundInfoView.visibility = View.GONE


            toolbar.setLightMode(this)

            val statusView = orderStateView
            statusView.serveOrder = order
            // Every action button starts hidden, and the previous disposable and state change
            // handler are released before the switch below enables what the current state needs.
            // This way a redraw after a state change keeps no stale button or earlier timer.
            statusView.userHintTv.visibility = View.GONE
            statusView.userPayTv.visibility = View.GONE
            statusView.userFinishTv.visibility = View.GONE
            statusView.userCommentTv.visibility = View.GONE
            statusView.serveHintTv.visibility = View.GONE
            statusView.servePaidGroup.visibility = View.GONE
            statusView.serveNowTv.visibility = View.GONE
            statusView.serveViewBalanceTv.visibility = View.GONE
            statusView.disposable?.dispose()
            statusView.cancelStateChangeHandler()
            statusView.isUser = isUser

            // The buyer gets 5 columns with selfSteps and the provider 4 columns with
            // providerSteps. The adapter is set on the recycler before setOrderState marks the
            // current step.
            statusView.layoutManager.spanCount = if (isUser) 5 else 4
            statusView.adapter = if (isUser) OrderStepAdapter.selfSteps else OrderStepAdapter.providerSteps
            statusView.recyclerView.adapter = statusView.adapter

            statusView.currentState = order.state
            statusView.adapter?.setOrderState(statusView.currentState)
            // Per state: on NEW, the buyer gets pay and a countdown. On PAID, the buyer waits on a
            // countdown and the provider gets accept and refuse. On ACCEPTED, the provider gets
            // serve-now. On SERVING, the buyer gets finish and the provider a countdown. On
            // FINISHED, the provider sees the finish count and the buyer the comment button. On
            // PLATFORMDENIED, the provider sees the finish count. Other states show no button.
            when (statusView.currentState) {
                ServeOrderState.SOS_NEW -> {
                    if (isUser) {
                        statusView.countDown(order.countDown)
                        statusView.userHintTv.visibility = View.VISIBLE
                        statusView.userPayTv.visibility = View.VISIBLE
                        ClickUtils.setOnSingleClickListener(statusView.userPayTv, OrderStateUserPayClick(statusView, order))
                    }
                }
                ServeOrderState.SOS_PAID -> {
                    if (isUser) {
                        statusView.countDown(order.countDown)
                        statusView.userHintTv.visibility = View.VISIBLE
                    } else {
                        statusView.servePaidGroup.visibility = View.VISIBLE
                        ClickUtils.setOnSingleClickListener(statusView.serveRefuseTv, OrderStateRefuseClick(statusView, order))
                        ClickUtils.setOnSingleClickListener(statusView.serveAcceptTv, OrderStateAcceptClick(statusView, order))
                    }
                }
                ServeOrderState.SOS_ACCEPTED -> {
                    if (!isUser) {
                        statusView.serveNowTv.visibility = View.VISIBLE
                        ClickUtils.setOnSingleClickListener(statusView.serveNowTv, OrderStateServeNowClick(statusView, order))
                    }
                }
                ServeOrderState.SOS_SERVING -> {
                    if (isUser) {
                        statusView.userHintTv.text = getString(R.string.order_user_finish_hint)
                        statusView.userHintTv.visibility = View.VISIBLE
                        statusView.userFinishTv.visibility = View.VISIBLE
                        ClickUtils.setOnSingleClickListener(statusView.userFinishTv, OrderStateFinishClick(statusView, order))
                    } else {
                        statusView.countDown(order.countDown)
                        statusView.serveHintTv.visibility = View.VISIBLE
                    }
                }
                ServeOrderState.SOS_FINISHED -> {
                    if (!isUser) {
                        statusView.updateServeFinishCount(order)
                    } else {
                        // hasComment 0 shows the comment button and calls onShowCommentState,
                        // which may open the dialog automatically. A value of 1 shows the user's
                        // own comment label. Any other value, or no field at all, hides both the
                        // button and the hint.
                        if (order.hasHasComment()) {
                            statusView.userCommentTv.visibility = View.VISIBLE
                            statusView.userHintTv.visibility = View.VISIBLE
                            statusView.userHintTv.text = getString(R.string.order_finish_comment_hint)
                            when (order.hasComment) {
                                0 -> {
                                    statusView.userCommentTv.text = getString(R.string.order_comment)
                                    statusView.orderStateListener?.onShowCommentState(statusView.userCommentTv, order)
                                }
                                1 -> {
                                    statusView.userCommentTv.text = getString(R.string.order_my_comment)
                                }
                                else -> {
                                    statusView.userCommentTv.visibility = View.GONE
                                    statusView.userHintTv.visibility = View.GONE
                                }
                            }
                            ClickUtils.setOnSingleClickListener(statusView.userCommentTv, OrderStateCommentClick(statusView, order))
                        } else {
                            statusView.userCommentTv.visibility = View.GONE
                            statusView.userHintTv.visibility = View.GONE
                        }
                    }
                }
                ServeOrderState.SOS_PLATFORMDENIED -> {
                    if (!isUser) {
                        statusView.updateServeFinishCount(order)
                    }
                }
                else -> {
                }
            }

            // Right toolbar action: the buyer gets cancel on NEW, nothing on FINISHED or
            // PLATFORMDENIED, and refund in the other progress states. The provider never gets
            // one. The label is set in color_black_p60 at 42 px.
            if (isUser) {
                if (order.state == ServeOrderState.SOS_NEW) {
                    toolbar.setRightTitle(getString(R.string.order_right_cancel))
                    toolbar.getmRight()?.setTextColor(ContextCompat.getColor(this, R.color.color_black_p60))
                    toolbar.getmRight().setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f)
                } else {
                    //显示已完成的订单无申请退款按钮
                    if (order.state == ServeOrderState.SOS_FINISHED || order.state == ServeOrderState.SOS_PLATFORMDENIED) {
                        toolbar.setRightTitle("")
                    } else {
                        toolbar.setRightTitle(getString(R.string.order_refund))
                        toolbar.getmRight()?.setTextColor(ContextCompat.getColor(this, R.color.color_black_p60))
                        toolbar.getmRight().setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f)
                    }
                }
            } else {
                toolbar.setRightTitle("")
            }
        }


        // Filled for both layouts. The buyer sees the provider's profile with the total set to
        // payFee. The provider sees the buyer's profile, a fee of payFee minus income and a total
        // equal to income. For example, payFee 10000 and income 8000 give a fee of 2000 cents,
        // which is 20.
        val skillInfoView = orderSkillInfoView
        skillInfoView.serveOrder = order
        skillInfoView.isUser = isUser
        val displayUser: User.UserInfo?
        if (isUser) {
            skillInfoView.payFeeTitleTv.visibility = View.GONE
            skillInfoView.payFeeTv.visibility = View.GONE
            displayUser = order.providerUserInfo
            val fee = MemberUtils.formatDouble(order.payFee.toDouble() / 100.0)
            TextViewSpansKt.firstSizeSpan(skillInfoView.totalPriceTv, skillInfoView.context.getString(R.string.price_format, fee), 42)
        } else {
            skillInfoView.payFeeTitleTv.visibility = View.VISIBLE
            skillInfoView.payFeeTv.visibility = View.VISIBLE
            val fee = MemberUtils.formatDouble((order.payFee - order.income).toDouble() / 100.0)
            TextViewSpansKt.absoluteSizeSpan(skillInfoView.payFeeTv, skillInfoView.context.getString(R.string.fee_price_format, fee), 36, 1, 2)
            displayUser = order.userInfo
            val income = MemberUtils.formatDouble(order.income.toDouble() / 100.0)
            TextViewSpansKt.firstSizeSpan(skillInfoView.totalPriceTv, skillInfoView.context.getString(R.string.price_format, income), 42)
        }
        // An empty string is passed when there is no user to show, and the nickname is then set to
        // null.
        skillInfoView.avatarSdv.setImageURI(displayUser?.avatar ?: "")
        skillInfoView.nicknameTv.text = displayUser?.nickname
        skillInfoView.skillNameTv.text = order.userSkillData?.projectTitle ?: ""
        // skillPriceTv shows payFee for both sides, while skillInfoTv pairs the per-unit price
        // (realPrice/100, labelled by mode) with the ordered quantity.
        val payPrice = MemberUtils.formatDouble(order.payFee.toDouble() / 100.0)
        TextViewSpansKt.firstSizeSpan(skillInfoView.skillPriceTv, skillInfoView.context.getString(R.string.price_format, payPrice), 42)
        val skillPriceForQuantity = MemberUtils.formatDouble((order.realPrice * 1.0) / 100)
        val unit: String = when (order.userSkillData.mode) {
            Constant.UserSkillMode.USM_HOUR -> {
                skillInfoView.context.getString(R.string.order_price_hour, skillPriceForQuantity)
            }
            Constant.UserSkillMode.USM_HALF_HOUR -> {
                skillInfoView.context.getString(R.string.order_price_half_hour, skillPriceForQuantity)
            }
            else -> {
                skillInfoView.context.getString(R.string.order_price_round, skillPriceForQuantity)
            }
        }
        skillInfoView.skillInfoTv.text = skillInfoView.context.getString(R.string.order_price_format, unit, order.quantity.toLong())

        val dateAndNumberView = orderDateAndNumberView
        dateAndNumberView.orderIdTv.text = order.id.toString()
        // createTime and appointTime are read as epoch milliseconds and printed in the device's
        // default locale and time zone.
        val dateFormat = SimpleDateFormat("yyyy年M月dd日 HH:mm", Locale.getDefault())
        dateAndNumberView.orderTimeTv.text = dateFormat.format(Date(order.createTime))
        dateAndNumberView.serveTimeTv.text = dateFormat.format(Date(order.appointTime))
    }


    /**
     * Starts the pay screen for this order; the result comes back as a PayOrder event to
     * onOrderPayEvent.
     */
    override fun onPayClick(view: View, order: ServeOrder) {
        OrderPayActivity.start(this, currentUID, order)
        trackClick("接单详情页中支付按钮点击", "5.34.0.1.243")
    }

    /**
     * Refusal is only sent after the bottom popup is confirmed. Each click handler here also logs
     * a tracking event with a fixed label and id.
     */
    override fun onRefuseClick(view: View, order: ServeOrder) {
        val popupWindow = AppPopupWindow(this)
        popupWindow.setTitle(getString(R.string.confirm_order_refuse))
        popupWindow.setPositiveText(getString(R.string.confirm))
        popupWindow.setNegativeText(getString(R.string.cancel))
        popupWindow.setOnPositiveClick(View.OnClickListener {
            popupWindow.dismiss()
            refuseOrder()
        })
        popupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0)
        trackClick("接单详情页中拒绝按钮点击", "5.34.0.1.246")
    }

    /**
     * Sends serveOrderId from the intent while the tracking call uses the loaded order. Nothing is
     * sent while serveOrder is null.
     */
    override fun onAcceptClick(view: View, order: ServeOrder) {
        serveOrder?.let {
            showLoading()
            viewModel.acceptOrder(currentUID, serveOrderId).observe(this, AcceptOrderObserver(this))
            OrderEventTrackHelper.logAcceptOrder(it.id, it.userSkillId, it.uid, true, null)
        }
        trackClick("接单详情页中接单按钮点击", "5.34.0.1.247")
    }

    /**
     * Serve-now is only requested after the bottom popup is confirmed.
     */
    override fun onServeNowClick(view: View, order: ServeOrder) {
        val popupWindow = AppPopupWindow(this)
        popupWindow.setTitle(getString(R.string.confirm_order_serve_now))
        popupWindow.setPositiveText(getString(R.string.confirm))
        popupWindow.setNegativeText(getString(R.string.cancel))
        popupWindow.setOnPositiveClick(View.OnClickListener {
            popupWindow.dismiss()
            serveOrderNow()
        })
        popupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0)
        trackClick("接单详情页中立即服务按钮点击", "5.34.0.1.248")
    }

    /**
     * On success this only sets isNeedAutoShowCommentDialog. The comment dialog opens when a later
     * updateOrderView draws this order as finished with hasComment 0, because this callback does
     * not reload by itself.
     */
    override fun onFinishClick(view: View, order: ServeOrder) {
        val popupWindow = popup()
        popupWindow.setTitle(getString(R.string.order_finish_hint_title))
        popupWindow.setDesc(getString(R.string.order_finish_hint_desc))
        popupWindow.setNegativeText(getString(R.string.cancel))
        popupWindow.setPositiveText(getString(R.string.order_confirm_finished))

        popupWindow.setOnPositiveClick(View.OnClickListener {
            showLoading()
            popupWindow.dismiss()
            viewModel.sureOrderFinished(currentUID, order.id).observe(this, Observer { result ->
                hideLoading()
                if (result.isSuccess) {
                    isNeedAutoShowCommentDialog = true
                } else {
                    toast(result.message)
                }
            })
        })

        popupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0)
        trackClick("接单详情页中确认完成按钮点击", "5.34.0.1.250")
    }

    override fun onViewBalanceClick(view: View, order: ServeOrder) {
        WalletActivity.start(this)
        trackClick("接单详情页中查看余额按钮点击", "5.34.0.1.242")
    }

    /**
     * Called from updateOrderView for a finished, uncommented order. The flag is cleared before
     * showing, so repeated redraws open the dialog only once.
     */
    override fun onShowCommentState(view: View, order: ServeOrder) {
        if (isNeedAutoShowCommentDialog) {
            isNeedAutoShowCommentDialog = false
            OrderCommentDialogFragment.newInstance(order.id, order.providerUserInfo)
                    .show(supportFragmentManager)
        }
    }

    /**
     * Opens the comment dialog with the provider's info, whatever the flag holds.
     */
    override fun onCommentClick(view: View, order: ServeOrder) {
        OrderCommentDialogFragment.newInstance(order.id, order.providerUserInfo).show(supportFragmentManager)
    }

    override fun onCommitCommentClick(view: View, orderId: Long, providerUserInfo: User.UserInfo?) {
        OrderEventTrackHelper.logOrderDetailsCommitCommentClick(orderId, providerUserInfo?.uid ?: -1L)
    }

    /**
     * Reloads only when the comment belongs to the order on screen.
     */
    override fun onCommentSuccess(orderId: Long) {
        if (orderId == serveOrderId) {
            loadOrderInfo(currentUID, orderId)
        }
    }

    /**
     * Reloads when a countdown in orderStateView ends, so the server's new state replaces the
     * expired one.
     */
    override fun onCountDownComplete(order: ServeOrder) {
        loadOrderInfo(currentUID, order.id)
    }

    override fun onRefundRefuseClick(view: View) {
        OrderEventTrackHelper.logProviderRefuseRefundClick(serveOrderId, 0L, 0)
        RefundRefuseActivity.start(this, serveOrder)
    }

    /**
     * The refund is only agreed to after the dialog's positive button is pressed.
     */
    override fun onRefundAgreeClick(view: View) {
        OrderEventTrackHelper.logProviderAgreeRefundClick(serveOrderId, 0L, 0)
        val dialog = AppDialogFragment.Builder()
                .setTitle(getString(R.string.order_confirm_agree_refund))
                .setOnPositiveClickListener { _, _, _ ->
                    agreeRefund()
                }
                .build()
        dialog.show(supportFragmentManager)
    }

    /**
     * Opens the appeal screen with the current order, which may still be null.
     */
    override fun onAppealClick(view: View) {
        OrderEventTrackHelper.logUserAppealRefundClick(serveOrderId, 0L, 0)
        RefundAppealActivity.start(this, serveOrder)
    }

    /**
     * Unlike the other actions, no loading indicator is shown here before the request.
     */
    private fun refuseOrder() {
        serveOrder?.let { order ->
            viewModel.refuseOrder(currentUID, order.id).observe(this, RefuseOrderObserver(this))
            OrderEventTrackHelper.logAcceptOrder(order.id, order.userSkillId, order.uid, false, null)
        }
    }

    private fun serveOrderNow() {
        serveOrder?.let { order ->
            showLoading()
            viewModel.applyOrderServe(currentUID, order.id).observe(this, ServeNowObserver(this, order))
            OrderEventTrackHelper.logApplyServe(order.id, order.userSkillId, order.uid, true)
        }
    }

    private fun agreeRefund() {
        serveOrder?.let { order ->
            showLoading()
            viewModel.agreeRefundOrder(currentUID, order.id).observe(this, AgreeRefundObserver(this, order))
        }
    }

    /**
     * Receives pay results on the main thread; null events and events for other orders are
     * ignored. Code 0 disables the pay button with a success label at once and then reloads. Code
     * -5 toasts and redraws from the event's order without reloading. Any other code is only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderPayEvent(event: PayOrder?) {
        event?.run {
            if (order.id != serveOrderId) {
                return
            }
            when (code) {
                //支付成功
                0 -> {
                    toastSucceed("支付成功")
                    val statusView = orderStateView
                    statusView.userPayTv.text = "支付成功"
                    statusView.userPayTv.isEnabled = false
                    loadOrderInfo(currentUID, event.order.id)
                }
                //服务非法
                -5 -> {
                    toastSucceed(R.string.order_state_hint_illegel)
                    updateOrderView(event.order)
                }
                //支付失败
                else -> LogInfo.logTagged(TAG, "order pay fail:${message}")
            }
        }
    }

    /**
     * Pushes are ignored until an order has loaded, and when they carry no order or carry another
     * order's id. A matching pushed order is stored, then the full details are reloaded.
     */
    override fun observe(orderMessageMsg: PushMsg.OrderPushMessage) {
        serveOrder?.let {
            if (orderMessageMsg.hasOrder()) {
                val order = orderMessageMsg.order
                if (order != null) {
                    Timber.d("OrderDetailsActivity push id:%d,serveOrderId:%d", order.id, serveOrderId)
                    if (order.id != serveOrderId) {
                        return
                    }
                    serveOrder = order
                    loadOrderInfo(currentUID, order.id)
                }
            }
        }
    }

    companion object {
        private const val SERVE_ORDER_ID: String = "serve_order_id"
        private const val TAG = "OrderDetailsActivity"
        /**
         * Request id a refund reason dialog must carry for onReasonSelected to cancel the order.
         */
        internal const val REQUEST_ID_CANCEL_ORDER = 12001

        @JvmStatic
        fun start(context: Context, serveOrderId: Long) {
            val intent = Intent(context, OrderDetailsActivity::class.java)
            intent.putExtra(SERVE_ORDER_ID, serveOrderId)
            context.startActivity(intent)
        }
    }
}
