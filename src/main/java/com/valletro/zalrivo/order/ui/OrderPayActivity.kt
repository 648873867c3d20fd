/*
 * Runs the pay step for a service order, from a login check through channel choice, payment and a
 * final result event. onCreate logs in through rechargeViewModel; a successful LoginResultObserver
 * shows OrderPayDialogFragment, and its confirm callback re-reads the order before paying. Coins
 * pay the order directly, while the other channels first create a recharge order, then start
 * MiPaySDK, query the recharge result and finally query the order's pay state. The observer,
 * callback and runnable classes at the end re-enter the activity through its public bridge
 * methods. Every outcome ends in postOrderResultEvent, which posts a PayOrder event carrying
 * pageTag, a payState code and a message, then finishes the page.
 */
package com.valletro.zalrivo.order.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.ArrayMap
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Order.ServeOrder
import com.valletro.zalrivo.common.LogoutHelper
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.AccountManager
import com.valletro.zalrivo.common.data.model.PayChannel
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.MemberUtils
import com.valletro.zalrivo.common.widget.AppDialogFragment
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.order.OrderViewModel
import com.valletro.zalrivo.order.R
import com.valletro.zalrivo.order.data.PayOrder
import com.valletro.zalrivo.pay.data.eventbean.EventChangeDiamondToCoin
import com.valletro.zalrivo.pay.viewmodel.RechargeViewModel
import com.xiaomi.gamecenter.sdk.OrderEventTrackHelper
import com.xiaomi.gamecenter.sdk.DialogFragmentFinder
import com.xiaomi.mipay.core.purchase.FeeCodePurchase
import com.xiaomi.mipay.ui.MiPaySDK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import qiu.niorgai.StatusBarCompat
import android.view.Gravity
import android.view.View
import com.zalrivo.model.pb.Order
import com.zalrivo.model.pb.account.GameLogin
import com.valletro.zalrivo.common.widget.AppPopupWindow
import com.valletro.upgrade.zalrivo.util.AppActivityManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xiaomi.mipay.core.account.token.TokenManager
import com.xiaomi.mipay.ui.PayResultCallback
import timber.log.Timber
import com.alibaba.android.arouter.launcher.ARouter
import com.zyyoona7.cozydfrag.callback.OnDialogClickListener
import com.zyyoona7.cozydfrag.base.BaseDialogFragment

/**
 * Transparent payment page that shows no content of its own beyond loading and dialogs, receives
 * the pay dialog's confirm and cancel clicks, and keeps its step logic in the companion object.
 */
class OrderPayActivity : BaseCompatActivity(), OrderPayDialogFragment.OnPayConfirmClickListener {
    /**
     * Created lazily on first use; companion helpers reach it through rechargeViewModelOf, and the
     * outer observer classes reach it through the public rechargeViewModelOf() bridge.
     */
    private val rechargeViewModel: RechargeViewModel by lazy {
        ViewModelProviders.of(this).get(RechargeViewModel::class.java)
    }
    private val orderViewModel: OrderViewModel by lazy {
        ViewModelProviders.of(this).get(OrderViewModel::class.java)
    }
    /**
     * -1 marks a missing extra; onCreate finishes the page when it sees this value.
     */
    private var currentUID: Long = -1
    /**
     * Copied into every PayOrder event so receivers can tell which caller opened this page;
     * defaults to "" when the extra is absent.
     */
    private var pageTag: String = ""
    /**
     * Nulled in onDestroy, so any callback that reads it afterwards takes its null branch, for
     * example handleRechargeResult finishing instead of checking.
     */
    private var order: ServeOrder? = null
    /**支付成功后是否立即跳转到IM*/
    private var isThenRouteToIM: Boolean = false
    /** 是否启动了支付SDK，调起支付时置 true */
    private var isStartPaySDK: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_pay)
        StatusBarCompat.a(this, true)
        currentUID = intent.getLongExtra(EXTRA_CURRENT_UID, -1)
        pageTag = intent.getStringExtra(EXTRA_PAGE_TAG) ?: ""
        order = intent.getSerializableExtra(EXTRA_ORDER_INFO) as ServeOrder?
        isThenRouteToIM = intent.getBooleanExtra(EXTRA_IS_ROUTE_TO_IM, false)
        // Without a user id no order query can run, so the page closes before any login request is
        // sent.
        if (currentUID == -1L) {
            toast("用户信息出错")
            finish()
            return
        }
        // 先获取小米SDK登录所需的 openId
        showLoading(false)
        // A null LiveData from loginGameCenter means no login request was made; the page then
        // toasts and closes instead of waiting for an observer that would never fire.
        rechargeViewModel.loginGameCenter()?.observe(this, LoginResultObserver(this)) ?: let {
            toast("信息出错")
            finish()
            return
        }
    }

    /**
     * Persisting the flag lets a page recreated while the payment app was in front still run the
     * order re-check in onResume.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("key_is_start_pay_sdk", isStartPaySDK)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isStartPaySDK = savedInstanceState.getBoolean("key_is_start_pay_sdk")
    }

    /**
     * Posted with a 500 ms delay, so an SDK callback that arrives just after returning can reset
     * isStartPaySDK first; the check runs only while that flag is still true.
     */
    override fun onResume() {
        super.onResume()
        /**
         * 可以重新检查订单状态
         */
        mHandler.postDelayed({
            if (isStartPaySDK){
                checkPayOrderStateOnResume(this)
            }
        }, POST_DELAY_TIME)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the entry lets start() open this page again for the same order id; until then,
        // repeated start calls are only logged.
        order?.apply {
            //在onDestroy的时候在把时间记录删除
            orderPayStartTimeMap.remove(id)
        }
        order = null
        // Drops pending delayed finishes and re-checks, so none of them run against a destroyed
        // page.
        mHandler?.removeCallbacksAndMessages(null)
    }

    override fun finish() {
        super.finish()
        // Suppresses the close animation, matching the zero-animation launch in start().
        overridePendingTransition(0, 0)
    }

    /**
     * Re-fetches the order before paying, so a state change since the page opened, such as a
     * cancellation, is caught by PayOrderStateObserver.
     */
    override fun onPayConfirmClick(dialog: OrderPayDialogFragment, payChannel: PayChannel) {
        order?.let {
            showLoading(false)
            DialogFragmentFinder.find(supportFragmentManager, OrderPayDialogFragment::class.java)?.setOptionsEnable(true)
            // Marks the dialog's close time; startPayOrderState later measures its finish delay
            // from this value.
            orderPayDialogFinishTime = SystemClock.elapsedRealtime()
            val liveData = orderViewModel.getOrderDetails(currentUID, it.id)
            liveData.observe(this, PayOrderStateObserver(this, payChannel, it))
        } ?: let {
            toast("订单信息出错")
            dismissOrderPayDialog()
            finish()
        }
    }

    /**
     * Cancelling posts no PayOrder event; the page only finishes.
     */
    override fun onPayCancelClick(dialog: OrderPayDialogFragment) {
        orderPayDialogFinishTime = SystemClock.elapsedRealtime()
        dismissOrderPayDialog()
        order?.let {
            // 按弹窗关闭至今的时间计算延时后结束页面
            var delayTime = SystemClock.elapsedRealtime() - orderPayDialogFinishTime
            LogInfo.logTagged(TAG, "need delay:$delayTime")
            if (delayTime >= 350L) delayTime = 0
            mHandler.postDelayed(FinishActivityRunnable(this), delayTime)
        } ?: let {
            toast("订单信息有误")
            finish()
        }
    }

    /**
     * dismissAllowingStateLoss avoids a state-loss exception when this runs after
     * onSaveInstanceState.
     */
    private fun dismissOrderPayDialog() {
        DialogFragmentFinder.find(supportFragmentManager, OrderPayDialogFragment::class.java)?.dismissAllowingStateLoss()
    }

    /**
     *  创建充值订单
     *  @param order 订单
     *  @param payChannel 支付通道
     */
    private fun recharge(order: ServeOrder, payChannel: PayChannel) {
        // The amount sent is realPrice times quantity as Int. For example, realPrice 250 and
        // quantity 2 give 500, the same value later passed to pay as a Long.
        rechargeViewModel
                .createRechargeOrder3(
                        order.id, 1005L, Constant.PaymentCurrency.PC_RMB, Constant.PaymentMode.PM_CASH, order.realPrice.toInt() * order.quantity.toInt())
                .observe(this, Observer {
                    // A null result is treated as a failed creation and reported with payState -2.
                    val result = it as DataResult<*>?
                    if (result == null) {
                        hideLoading()
                        postOrderResultEvent(order, -2, "支付失败")
                        LogInfo.log("OrderPayActivity 创建充值订单失败 。。。result=null")
                    } else {
                        hideLoading()
                        // On success the cached retry values are cleared, and result.data is read
                        // as the recharge order id that MiPaySDK receives as cpOrderId.
                        if (result.isSuccess) {
                            orderViewModelOf(this).cachePayChannel = null
                            orderViewModelOf(this).cacheOrder = null
                            val orderID = result.data as Long
                            pay(this, order, payChannel, orderID, order.realPrice * order.quantity.toLong())
                        } else if (result.code == 1007) {
                            orderViewModelOf(this).cachePayChannel = payChannel
                            orderViewModelOf(this).cacheOrder = order
                            showAuthDialogFragment(this)
                            LogInfo.log("OrderPayActivity 创建充值订单失败 。。。需要实名认证")
                        } else if (result.code == 1008) {
                            orderViewModelOf(this).cachePayChannel = payChannel
                            orderViewModelOf(this).cacheOrder = order
                            showAuthDialogFragment(this)
                            LogInfo.log("OrderPayActivity 创建充值订单失败 。。。需要实名认证")
                        } else {
                            toast(result.errorMessage)
                            orderViewModelOf(this).cachePayChannel = null
                            orderViewModelOf(this).cacheOrder = null
                            postOrderResultEvent(order, -2, result.errorMessage)
                            LogInfo.log("OrderPayActivity 创建充值订单失败 。。。retCode:${result.code},errorMsg:${result.errorMessage}")
                        }
                    }
                })
    }

    /**
     * 实名认证回来继续操作
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Continues only when the request code matches the one AuthPositiveClickListener navigates
        // with and the result is 0x11. It also needs both cached values, set by recharge on codes
        // 1007 or 1008; otherwise nothing happens and the page stays open.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0x12 && resultCode == 0x11) {
            val payChannel = orderViewModelOf(this).cachePayChannel ?: return
            val order = orderViewModelOf(this).cacheOrder ?: return
            recharge(order, payChannel)
        }
    }

    /**
     *  发布 PayOrder 事件, 结束当前页面
     */
    private fun postOrderResultEvent(order: ServeOrder, payState: Int, message: String) {
        // The single exit that reports a result. It posts the event first and then finishes, so
        // every path that reports a payState also closes the page.
        EventBus.getDefault().post(PayOrder(pageTag, order, payState, message))
        finish()
    }

    /**
     * Used for SDK errors: it toasts, records a failed-pay track event keyed by the recharge order
     * id, and reports payState -3.
     */
    private fun postOrderResult(order: ServeOrder, payOrderId: Long, message: String) {
        ToastUtils.show(message)
        trackFailedPay(this, payOrderId.toString(), message)
        postOrderResultEvent(order, -3, message)
    }

    /**
     *  钻石兑换金币后刷新金币
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeDiamondToCoinEvent(eventChangeDiamondToCoin: EventChangeDiamondToCoin?) {
        // Refreshes the coin balance after a diamond-to-coin exchange, so the Coins channel sees
        // the new amount.
        if (eventChangeDiamondToCoin != null) {
            rechargeViewModel.fetchCoins()
        }
    }

    /**
     * Exposes the base class's handler to the outer observer classes, for example
     * QueryRechargeResultObserver's 500 ms delayed follow-up.
     */
    val activityHandler get() = mHandler

    /**
     * Despite its name, this routes every channel: Coins pays directly, and the others start a
     * recharge.
     */
    fun payOrderWithDiamond(order: ServeOrder, payChannel: PayChannel) = startPayOrRecharge(this, order, payChannel)

    fun postOrderResult(order: ServeOrder, payState: Int, message: String) = postOrderResultEvent(order, payState, message)

    fun handleOrderPaid(order: ServeOrder) = startPayOrderState(this, order)

    /** 充值到账后查询订单是否已由充值支付 */
    fun handleRechargeResult(result: DataResult<*>) {
        // Once the page is destroyed, order is null and the page finishes instead of querying.
        order?.let { checkPayOrderState(this, it) } ?: finish()
    }

    /**
     * The SDK callbacks set this to false, so the onResume re-check does not run after a callback
     * has already handled the outcome.
     */
    fun resetIsStartPaySDK(isStart: Boolean) {
        isStartPaySDK = isStart
    }

    fun rechargeContinue(order: ServeOrder, payOrderId: Long, payState: Long) = rechargeContinue(this, order, payOrderId, payState)

    fun errorCode(code: Int, message: String, order: ServeOrder, payOrderId: Long) = errorCode(this, code, message, order, payOrderId)

    fun trackSuccessPay(orderId: String) = trackSuccessPay(this, orderId)

    fun trackFailedPay(orderId: String, failedReason: String) = trackFailedPay(this, orderId, failedReason)

    fun rechargeViewModelOf(): RechargeViewModel = rechargeViewModel

    fun observeTokenExpired() = observeTokenExpired(this)

    fun showOrderPayDialogFragment() = showOrderPayDialogFragment(this)

    override fun needEventBus(): Boolean {
        return true
    }

    /**
     * With back ignored, the page closes only through the finish calls in the pay, cancel, auth
     * and error paths.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }


    companion object {
        /**
         * Shared by the onResume re-check; QueryRechargeResultObserver uses its own literal 500.
         */
        private const val POST_DELAY_TIME: Long = 500
        private const val EXTRA_CURRENT_UID = "current_uid"
        private const val EXTRA_ORDER_INFO = "order_info"
        private const val EXTRA_PAGE_TAG = "page_tag"
        private const val EXTRA_IS_ROUTE_TO_IM = "is_route_to_im"

        private const val TAG = "OrderPayActivity"
        /**
         * 缓存上次支付时间，限制调起支付操作不可在极短时间内重复操作
         */
        private val orderPayStartTimeMap = mutableMapOf<Long, Long>()

        /**
         * 订单支付弹窗操作的时间，用于计算结束页面前的延时
         */
        private var orderPayDialogFinishTime: Long = SystemClock.elapsedRealtime()

        /**
         * 支付SDK返回后重新查询订单状态
         */
        fun checkPayOrderStateOnResume(activity: OrderPayActivity) {
            activity.apply {
                // Runs only while order is set; the query passes 8 to checkOrderPaySuccess, and
                // only a successful result reports the order as paid.
                order?.let { theOrder ->
                    val orderViewModel = orderViewModelOf(this).checkOrderPaySuccess(currentUID, theOrder.id, 8)
                    orderViewModel.observe(this,
                            CheckPayOrderOnResumeObserver(theOrder, this))
                }
            }
        }

        /**
         *  钻石支付订单，其余渠道先创建充值订单
         */
        fun startPayOrRecharge(activity: OrderPayActivity, order: ServeOrder, payChannel: PayChannel) {
            // Coins pay the order itself in virtual currency with diamond currency and amount 0L;
            // every other channel goes through recharge.
            if (payChannel == PayChannel.Coins) {
                val payMode = Constant.PaymentMode.PM_VIRTUAL_CURRENCY
                orderViewModelOf(activity)
                        .payOrder(activity.currentUID, order.id, payMode, Constant.PaymentCurrency.PC_DIAMOND, 0L)
                        .observe(activity, RechargeResultObserver(activity, order))
            } else {
                activity.recharge(order, payChannel)
            }
            // Any channel other than the three named ones is tracked as "unknown".
            val payMethod = when (payChannel) {
                PayChannel.Alipay -> "支付宝"
                PayChannel.Wechat -> "微信支付"
                PayChannel.Coins -> "虚拟币"
                else -> "unknown"
            }
            OrderEventTrackHelper.logAppointOrderPayChannelClick(payMethod, order.userSkillId, null, 2)
        }

        /**
         *  显示订单支付dialog
         */
        fun showOrderPayDialogFragment(activity: OrderPayActivity) {
            activity.apply {
                hideLoading()
                order?.let { theOrder ->
                    val price = (theOrder.realPrice * theOrder.quantity.toLong()) / 10
                    val payFee = theOrder.payFee
                    val formattedPayFee = MemberUtils.formatDouble(payFee * 1.0 / 100)
                    OrderPayDialogFragment.newInstance(price, formattedPayFee, theOrder.providerUserInfo?.avatar
                            ?: "", pageTag)
                            .apply {
                                setRequestId(1100)
                                show(supportFragmentManager)
                            }
                    // Refreshes the coin balance while the dialog is showing, so the Coins option
                    // reflects the current amount.
                    rechargeViewModelOf(this).fetchCoins()
                } ?: let {
                    toast("订单信息出错")
                    finish()
                }
            }
        }

        /**
         *  登录过期，弹窗提示重新登录
         */
        fun observeTokenExpired(activity: OrderPayActivity) {
            activity.apply {
                // Logout is announced before the popup, and its only button restarts the app;
                // setNegativeText(null) leaves no way to stay.
                LogoutHelper.notifyLogout()
                popup().apply {
                    setTitle("登录信息已过期，请重新登录")
                    setPositiveText(getString(com.valletro.zalrivo.common.R.string.ok))
                    setAllowCancel(false)
                    setOnPositiveClick(RestartAppClickListener(activity, this))
                    setNegativeText(null)
                    setAllowCancel(false)
                }.let {
                    // Posting to the decor view defers showing the popup to a later pass of the
                    // main thread, after the current observer callback returns.
                    window.decorView.post(ShowPopupRunnable(activity, it))
                }
            }
        }

        /**
         * Reached on every successful path; it ends by posting payState 0 after the delay computed
         * below.
         */
        fun startPayOrderState(activity: OrderPayActivity, order: ServeOrder) {
            // 按弹窗关闭至今的时间计算延时后结束页面
            var delayTime = SystemClock.elapsedRealtime() - orderPayDialogFinishTime
            LogInfo.logTagged(TAG, "need delay:$delayTime")
            // Example: if the dialog was confirmed 200 ms ago, the finish waits 200 ms; a wait of
            // 350 ms or more collapses to 0.
            if (delayTime >= 350L) delayTime = 0
            activity.mHandler.postDelayed(OrderFinishRunnable(activity, order), delayTime)
        }

        /**
         *  订单支付
         */
        fun pay(activity: OrderPayActivity, order: ServeOrder, payChannel: PayChannel, payOrderId: Long, orderPrice: Long) {
            // Holds the current account's openId, or null when there is no account; it is passed
            // to the SDK as mParam.openId.
            val isAuthed = AccountManager.getInstance().currentAccount?.openId
            val mParam = FeeCodePurchase()
            // The recharge order id and the price are sent as decimal strings; chargeCode is a
            // fixed value.
            mParam.cpOrderId = payOrderId.toString()
            mParam.chargeCode = "01"
            mParam.feeValue = orderPrice.toString()
            mParam.openId = isAuthed

            // Only Alipay takes the aliPay call; every other channel reaching here goes through
            // wxPay. Both branches set isStartPaySDK before launching, so returning to the page
            // triggers the onResume re-check.
            if (payChannel == PayChannel.Alipay) {
                activity.showLoading(false)
                activity.isStartPaySDK = true
                MiPaySDK.getInstance().aliPay(activity, mParam, PayResultCallbackOne(activity, order, payOrderId))
            } else {
                activity.showLoading(false)
                activity.isStartPaySDK = true
                MiPaySDK.getInstance().wxPay(activity, mParam, PayResultCallbackTwo(activity, order, payOrderId))
            }
        }

        /**
         * 显示实名认证dialog
         */
        fun showAuthDialogFragment(activity: OrderPayActivity) {
            // The positive button opens the real-name auth page for a result, and the negative
            // button closes the page without a result event.
            AppDialogFragment.Builder()
                    .setTitle(activity.getString(com.valletro.zalrivo.pay.R.string.auth_pop_title))
                    .setDesc(activity.getString(com.valletro.zalrivo.pay.R.string.auth_pop_desc))
                    .setPositiveText(activity.getString(com.valletro.zalrivo.pay.R.string.auth_pop_positive))
                    .setNegativeText(activity.getString(com.valletro.zalrivo.pay.R.string.auth_pop_negative))
                    .setOnPositiveClickListener(AuthPositiveClickListener(activity))
                    .setOnNegativeClickListener(AuthNegativeClickListener(activity))
                    .build()
                    .show(activity.supportFragmentManager)
        }

        fun errorCode(activity: OrderPayActivity,
                              code: Int,
                              message: String,
                              order: ServeOrder,
                              payOrderId: Long) {
            // Each branch ends in the Long overload of postOrderResult, so every SDK error is
            // toasted, tracked as failed and reported with payState -3. Unlisted codes use the
            // SDK's own message.
            when (code) {
                171/* 未安装支付宝客户端 */ -> {
                    activity.postOrderResult(order, payOrderId, "未安装支付宝客户端")
                }

                3068/* 未安装微信客户端 */ -> {
                    activity.postOrderResult(order, payOrderId, "未安装微信客户端")
                }

                185/* 用户取消支付宝支付 */ -> {
                    activity.postOrderResult(order, payOrderId, "支付宝取消支付")
                }

                174/* 用户取消微信支付 */ -> {
                    activity.postOrderResult(order, payOrderId, "微信取消支付")
                }

                else -> activity.postOrderResult(order, payOrderId, message)
            }
        }

        /**
         * 查询充值订单结果
         */
        fun rechargeContinue(
                activity: OrderPayActivity,
                order: ServeOrder,
                payOrderId: Long,
                payState: Long
        ) {
            // The recharge order id is queried with 0 as the second argument, and
            // QueryRechargeResultObserver receives that same id.
            val rechargeViewModel = rechargeViewModelOf(activity)
            val liveData = rechargeViewModel.checkRechargeResult(payOrderId, 0)
            liveData.observe(activity, QueryRechargeResultObserver(activity, order, payOrderId))
        }

        fun checkPayOrderState(activity: OrderPayActivity, order: ServeOrder) {
            // Checks the order without a retry count, unlike the onResume check, and
            // CheckPayOrderObserver reports success whatever the outcome.
            val it = orderViewModelOf(activity).checkOrderPaySuccess(activity.currentUID, order.id)
            it.observe(activity, CheckPayOrderObserver(activity, order))
        }

        fun trackSuccessPay(activity: OrderPayActivity, orderId: String) {
            val map: MutableMap<String, String> = ArrayMap()
            map["pay_result"] = "1"
            map["order_id"] = orderId
            // Maps the selected channel's name to a label; a null channel or any other name is
            // labelled as diamond.
            when (activity.rechargeViewModel.selectedChannel?.channelName) {
                "ali" -> map["pay_method"] = "支付宝"
                "wx" -> map["pay_method"] = "微信"
                else -> map["pay_method"] = "钻石"
            }
            AppEventTrack
                    .getInstance()
                    .trackClick("5.0.0.0.148", map)
        }

        /**
         * Same event id and channel mapping as trackSuccessPay, with pay_result "2" and the
         * failure reason added.
         */
        private fun trackFailedPay(activity: OrderPayActivity, orderId: String, failedReason: String) {
            val map: MutableMap<String, String> = ArrayMap()
            map["pay_result"] = "2"
            map["order_id"] = orderId
            map["pay_fail_reason"] = failedReason
            when (activity.rechargeViewModel.selectedChannel?.channelName) {
                "ali" -> map["pay_method"] = "支付宝"
                "wx" -> map["pay_method"] = "微信"
                else -> map["pay_method"] = "钻石"
            }
            AppEventTrack
                    .getInstance()
                    .trackClick("5.0.0.0.148", map)
        }

        fun delayFinish(activity: OrderPayActivity) {
            // Posts a finish 50 ms later on the activity's handler; onDestroy removes it if the
            // page is already gone.
            activity.mHandler.postDelayed(FinishActivityRunnable(activity), 50)
        }

        /**
         * Launch gate shared by every caller in the process. Only the presence of an entry for
         * order.id matters, not the stored time: the first call records the entry and opens the
         * page, and later calls are only logged until onDestroy removes it.
         */
        fun start(activity: Activity, currentUID: Long, order: ServeOrder, pageTag: String = "", isThenRouteToIM: Boolean = false) {
            var canStartPayOrder = false // 记录支付订单情况
            val lastTime = orderPayStartTimeMap[order.id] ?: 0
            val time = SystemClock.elapsedRealtime()
            if (lastTime == 0L) {
                orderPayStartTimeMap[order.id] = time
                canStartPayOrder = true
            }

            if (canStartPayOrder) {
                val extras = Intent(activity, OrderPayActivity::class.java).apply {
                    putExtra(EXTRA_IS_ROUTE_TO_IM, isThenRouteToIM)
                    putExtra(EXTRA_CURRENT_UID, currentUID)
                    putExtra(EXTRA_ORDER_INFO, order)
                    putExtra(EXTRA_PAGE_TAG, pageTag)
                }
                activity.startActivity(extras)
                // Suppresses the opening animation, matching finish().
                activity.overridePendingTransition(0, 0)
            } else {
                LogInfo.logTagged(TAG, "同一订单短时间内重复启动支付操作")
            }
        }

        @JvmStatic
        fun startOrderPay(activity: Activity, currentUID: Long, order: ServeOrder) {
            OrderPayActivity.start(activity, currentUID, order)
        }

        private fun rechargeViewModelOf(activity: OrderPayActivity): RechargeViewModel = activity.rechargeViewModel

        private fun orderViewModelOf(activity: OrderPayActivity): OrderViewModel = activity.orderViewModel
    }
}

/**
 * Handles the fresh order read in onPayConfirmClick. Only SOS_NEW proceeds to payment, using the
 * fresh order; each other state ends the page with its own payState.
 */
class PayOrderStateObserver(private val activity: OrderPayActivity, private val channel: PayChannel, private val order: Order.ServeOrder) : Observer<Any> {
    override fun onChanged(o: Any) {
        val result = o as DataResult<Order.ServeOrder>
        if (result.isSuccess) {
            val currentOrder = result.data
            when (currentOrder.state) {
                Order.ServeOrderState.SOS_NEW -> activity.payOrderWithDiamond(currentOrder, channel)
                Order.ServeOrderState.SOS_CANCELED -> {
                    activity.hideLoading()
                    activity.postOrderResult(currentOrder, -6, "订单超时已取消")
                }
                Order.ServeOrderState.SOS_CUSTOMCANCELED -> {
                    activity.hideLoading()
                    activity.postOrderResult(currentOrder, -7, "订单已取消")
                }
                else -> {
                    activity.hideLoading()
                    activity.postOrderResult(currentOrder, -5, "订单不是未支付状态")
                }
            }
        } else {
            // A failed read reports -3 using the order held before the read.
            activity.hideLoading()
            activity.toast("支付失败")
            activity.postOrderResult(order, -3, "支付失败")
        }
    }

}

/**
 * Both branches end in handleOrderPaid, so the page always posts payState 0. On failure, the order
 * it reports is the one passed in, not server data.
 */
class CheckPayOrderObserver(private val activity: OrderPayActivity, private val order: Order.ServeOrder) : Observer<Any> {
    override fun onChanged(o: Any) {
        val result = o as DataResult<Order.ServeOrder>
        activity.hideLoading()
        if (result.isSuccess) {
            activity.handleOrderPaid(result.data)
        } else {
            activity.handleOrderPaid(order)
        }
        Timber.d("OrderPayActivity checkPayOrderState ...")
    }

}


/**
 * Only a successful check reports the order as paid; otherwise the page stays open. It reports the
 * order held by the page, not result.data.
 */
class CheckPayOrderOnResumeObserver(private val order: Order.ServeOrder, private val activity: OrderPayActivity) : Observer<Any> {
    override fun onChanged(o: Any) {
        val result = o as DataResult<Order.ServeOrder>
        activity.hideLoading()
        if (result.isSuccess) {
            activity.handleOrderPaid(order)
        }
        Timber.d("OrderPayActivity checkPayOrderStateOnResume ...")
    }
}

/**
 * Handles the Coins payment. On success it refreshes coins and reports the order paid; on failure
 * it reports -4. A null result does nothing here.
 */
class RechargeResultObserver(private val activity: OrderPayActivity, private val order: Order.ServeOrder) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val result: DataResult<*>? = t as DataResult<*>?
        result?.let {
            activity.hideLoading()
            if (it.isSuccess) {
                activity.rechargeViewModelOf().fetchCoins()
                activity.handleOrderPaid(order)
            } else {
                activity.toast(it.errorMessage)
                activity.postOrderResult(order, -4, it.errorMessage)
            }
        }
    }

}

/**
 * startTime holds the recharge order id passed down from pay; it is used only as the order_id in
 * the track events.
 */
class QueryRechargeResultObserver(private val activity: OrderPayActivity, private val order: Order.ServeOrder, private val startTime: Long) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val result: DataResult<*>? = t as DataResult<*>?
        result?.let {
            if (it.isSuccess) {
                // The order-state query starts 500 ms after the recharge is confirmed, through
                // handleRechargeResult.
                activity.activityHandler.postDelayed({ activity.handleRechargeResult(it) }, 500)
                activity.trackSuccessPay(startTime.toString())
            } else {
                activity.hideLoading()
                activity.toast(it.errorMessage)
                LogInfo.log("OrderPayActivity 查询充值结果失败 。。。code:" + it.code + ",errorMsg:" + it.errorMessage)
                activity.trackFailedPay(startTime.toString(), it.errorMessage)
                activity.postOrderResult(order, -3, it.errorMessage)
            }
        } ?: run {
            // A null query result is handled like a failure: it toasts, tracks the failure and
            // reports -3.
            activity.hideLoading()
            activity.toast("支付失败")
            LogInfo.log("OrderPayActivity 查询充值结果返回了空")
            activity.trackFailedPay(startTime.toString(), "支付失败")
            activity.postOrderResult(order, -3, "支付失败")
        }
    }

}

/**
 * Callback for wxPay. startTime receives pay's payOrderId and is forwarded as the recharge order
 * id.
 */
class PayResultCallbackTwo(private val activity: OrderPayActivity, private val order: Order.ServeOrder, private val startTime: Long) : PayResultCallback {

    /**
     * Clearing the flag first stops the onResume re-check from also running once the result is
     * known.
     */
    override fun onSuccess(resultCpOrderId: String) {
        activity.resetIsStartPaySDK(false)
        activity.rechargeContinue(order, startTime, 0)
    }

    /**
     * Unlike the Alipay callback, this does not call hideLoading before mapping the error code.
     */
    override fun onError(code: Int, msg: String) {
        LogInfo.log("OrderPayActivity 微信支付失败 。。。code:$code,errorMsg:$msg")
        activity.resetIsStartPaySDK(false)
        activity.errorCode(code, msg, order, startTime)
    }
}


/**
 * Callback for aliPay, with the same flow as PayResultCallbackTwo, plus hideLoading on error.
 */
class PayResultCallbackOne(private val activity: OrderPayActivity, private val order: Order.ServeOrder, private val startTime: Long) : PayResultCallback {

    override fun onSuccess(resultCpOrderId: String) {
        activity.resetIsStartPaySDK(false)
        activity.rechargeContinue(order, startTime, 0)
    }

    override fun onError(code: Int, msg: String) {
        LogInfo.log("OrderPayActivity 支付宝支付失败 。。。code:$code,errorMsg:$msg")
        activity.resetIsStartPaySDK(false)
        activity.hideLoading()
        activity.errorCode(code, msg, order, startTime)
    }

}


/**
 * Run through decorView.post from observeTokenExpired; it shows the popup at the bottom with no
 * offset.
 */
class ShowPopupRunnable(private val activity: OrderPayActivity, private val popupWindow: AppPopupWindow) : Runnable {
    override fun run() {
        popupWindow.showAtLocation(activity, Gravity.BOTTOM, 0, 0)
    }

}


class RestartAppClickListener(private val activity: OrderPayActivity, private val popupWindow: AppPopupWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Finishes every activity in the stack and then relaunches the package's launch intent; if
        // no launch intent resolves, only the popup is dismissed.
        AppActivityManager.getInstance().finishAllActivities()
        val restartIntent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                ?.apply {
                    // The flags are replaced, not added to, so the intent carries
                    // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK alone.
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
        if (restartIntent != null) {
            activity.startActivity(restartIntent)
        }
        popupWindow.dismissDirectly()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}

/**
 * Used for the delayed finish in onPayCancelClick and delayFinish.
 */
class FinishActivityRunnable(private val activity: OrderPayActivity) : Runnable {

    override fun run() {
        activity.finish()
    }

}

/**
 * Result of loginGameCenter from onCreate. Success feeds the account's userId, openId and session
 * to TokenManager before showing the pay dialog, so the SDK uses this account.
 */
class LoginResultObserver(private val activity: OrderPayActivity) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val result = t as DataResult<GameLogin.BsdSdkGetOpenIdRsp>?
        result?.let {
            if (it.isSuccess) {
                val account = AccountManager.getInstance().currentAccount
                TokenManager.getInstance().updateToken(activity, account?.userId.toString(), account?.openId, account?.session)
                activity.showOrderPayDialogFragment()
            } else {
                // 4004: the token has expired and the user must log in again
                if (it.data?.retCode != 4004) {
                    // Any failure other than 4004 ends the page without a result event.
                    activity.hideLoading()
                    activity.toast(it.errorMessage)
                    LogInfo.log("OrderPayActivity login failed,errorMessage:" + it.errorMessage)
                    activity.finish()
                } else {
                    activity.hideLoading()
                    activity.observeTokenExpired()
                    LogInfo.log("OrderPayActivity login failed,token过期重新登录")
                }
            }
        }
                ?: run {
                    // A null result closes the page, just like a failed login.
                    activity.hideLoading()
                    activity.toast("未知错误")
                    LogInfo.log("OrderPayActivity login failed,result 返回了 null")
                    activity.finish()
                }
    }

}

/**
 * Posted by startPayOrderState; it reports payState 0 with the success message and closes the
 * page.
 */
class OrderFinishRunnable(private val activity: OrderPayActivity, private val order: Order.ServeOrder) : Runnable {

    override fun run() {
        activity.postOrderResult(order, 0, "支付成功")
    }

}

/**
 * Dismisses the dialog before navigating, so it is not left showing behind the auth page.
 */
class AuthPositiveClickListener(private val activity: OrderPayActivity) : OnDialogClickListener {

    override fun onClick(dialogFragment: BaseDialogFragment, which: Int, requestId: Int) {
        dialogFragment.dismissAllowingStateLoss()
        // 实名认证返回 0x11 后在 onActivityResult 里继续充值
        ARouter.getInstance().build("/app/realnameauth").navigation(activity, 0x12)
    }

}

/**
 * Declining auth finishes the page without posting a PayOrder event, and the cached order and
 * channel stay in OrderViewModel.
 */
class AuthNegativeClickListener(private val activity: OrderPayActivity) : OnDialogClickListener {

    override fun onClick(dialogFragment: BaseDialogFragment, which: Int, requestId: Int) {
        dialogFragment.dismissAllowingStateLoss()
        activity.finish()
    }

}
