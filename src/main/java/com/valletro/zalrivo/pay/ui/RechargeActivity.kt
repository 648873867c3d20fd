/*
 * Shows a recharge screen where the user picks a product and a payment channel, creates an order
 * on the server and pays through the MiPay SDK's WeChat or Alipay flow. onCreate reads the goods
 * type, entry source and room id from the intent and wires the views. It calls loadData only after
 * READ_PHONE_STATE is granted; loadData fills the product grid, shows the balance and may log in
 * to the game center again to refresh the SDK token. The chosen product and channel live in
 * RechargeViewModel, where createCpOrder reads them. A server order id then passes from
 * createCpOrder to recharge and, on SDK success, to checkResult, and tracking events are sent on
 * cancel, failure and success.
 */
package com.valletro.zalrivo.pay.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.ArrayMap
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.account.GameLogin
import com.valletro.zalrivo.common.LogoutHelper
import com.valletro.zalrivo.common.base.CustomRouteActivity
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.MmkvUtils
import com.valletro.zalrivo.common.data.manager.AccountManager
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.event.SensorsEvent
import com.valletro.zalrivo.common.router.EnterRechargeSource
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.MemberUtils
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.common.widget.ToolBar
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.pay.R
import com.valletro.zalrivo.pay.data.eventbean.EventChangeDiamondToCoin
import com.valletro.zalrivo.pay.data.model.PaymentChannel
import com.valletro.zalrivo.pay.data.model.Product
import com.valletro.zalrivo.pay.ui.adapter.ProductListAdapter
import com.valletro.zalrivo.pay.viewmodel.RechargeViewModel
import com.valletro.zalrivo.pay.viewmodel.WalletViewModel
import com.valletro.upgrade.zalrivo.util.AppActivityManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xiaomi.gamecenter.sdk.onClick
import com.xiaomi.mipay.core.account.token.TokenManager
import com.xiaomi.mipay.core.purchase.FeeCodePurchase
import com.xiaomi.mipay.ui.MiPaySDK
import com.xiaomi.mipay.ui.PayResultCallback

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.activity_recharge.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

import xiaomi.publicview.loadingandretry.LoadingAndRetryManager
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener

/**
 * The screen state (goods type, source, room id) is fixed in onCreate from the intent and is not
 * changed afterwards; everything the user picks is stored in the view model instead.
 */
class RechargeActivity : CustomRouteActivity() {

    /**
     * Both view models come from ViewModelProvider(this), so they are scoped to this activity and
     * survive configuration changes; lazy delays creation until their first use.
     */
    private val viewModel: RechargeViewModel by lazy {
        ViewModelProvider(this).get(RechargeViewModel::class.java)
    }
    /**
     * onCreate sets the adapter's onProductSelected callback so that taps on grid items go through
     * selectProduct.
     */
    private val productListAdapter: ProductListAdapter by lazy { ProductListAdapter() }
    private val walletViewModel: WalletViewModel by lazy { ViewModelProvider(this).get(WalletViewModel::class.java) }
    /**
     * Assigned in onCreate before the permission request can lead to loadData; loadData and the
     * retry button both rely on it already being set.
     */
    private lateinit var loadingAndRetryManager: LoadingAndRetryManager
    /**
     * Stays gold unless the intent's KEY_GOODS_TYPE equals GT_DIAMOND_VALUE, so any other value,
     * including a missing extra, is treated as gold.
     */
    private var goodsType = Constant.GoodsType.GT_GOLD
    /**
     * Forwarded to order creation and to the pay_show event; stays OTHERS when the extra is
     * absent.
     */
    private var enterRechargeSource: Int = EnterRechargeSource.OTHERS.value
    /**
     * -1 stands for no room here, because the start overload without roomId never puts KEY_ROOM_ID
     * and getLongExtra then returns this default.
     */
    private var fromRoomId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)

        val type = intent.getIntExtra(KEY_GOODS_TYPE, Constant.GoodsType.GT_GOLD_VALUE)
        if (type == Constant.GoodsType.GT_DIAMOND_VALUE) {
            goodsType = Constant.GoodsType.GT_DIAMOND
        }
        enterRechargeSource = intent.getIntExtra(KEY_ENTER_RECHARGE_SOURCE, EnterRechargeSource.OTHERS.value)
        fromRoomId = intent.getLongExtra(KEY_ROOM_ID, -1L)
        // Wraps the content layout so that loading, retry, empty and content states can be
        // swapped; the retry view's refresh button calls loadData again, which repeats the
        // connectivity check.
        loadingAndRetryManager = LoadingAndRetryManager.create((content as LinearLayout), object : OnLoadingAndRetryListener() {
            override fun setRetryEvent(retryView: View?) {
                retryView?.findViewById<TextView>(R.id.refresh_btn)?.onClick { loadData() }
            }
        })

        // The balance title follows the goods type; the same branch decides whether the balance is
        // divided by 10 or by 100 further down.
        if (goodsType == Constant.GoodsType.GT_DIAMOND) {
            tvCoinsTitle.text = resources.getString(R.string.diamonds_balance_title)
        } else if (goodsType == Constant.GoodsType.GT_GOLD) {
            tvCoinsTitle.text = resources.getString(R.string.coins_balance_title)
        }

        rvProducts.adapter = productListAdapter
        // Two columns, laid out vertically, with items allowed to differ in height.
        rvProducts.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        // Only the segment inside the agreement text is made clickable: the span starts where the
        // segment first occurs in the full string and covers its length, so a segment found at
        // index 7 with length 6 spans 7 to 13.
        val text = getString(R.string.recharge_agreement)
        val targetText = getString(R.string.recharge_agreement_segment)
        val start = text.indexOf(targetText)
        // The colour is passed as a resource id, not as a colour value, and the span resolves it
        // when it draws. The URL is read once at this point and stored in the span.
        val clickableSpan = NoOutOfMemorySpan(this, MmkvUtils.getPaymentAgreementUrl(), R.color.color_FFD55B, false)
        val ssb = SpannableString(text)
        ssb.setSpan(clickableSpan, start, start + targetText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what lets taps on the text reach the ClickableSpan's onClick.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvAgreement.text = ssb


        // Sets WeChat as the default channel before any data loads, so viewModel.selectedChannel
        // is already set by the time a product can be chosen.
        selectWX()
        // loadData runs only when the permission is granted; a refusal shows a toast and closes
        // the screen, so products never load without it.
        RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE)
            .subscribe { granted: Boolean ->
                if (granted) {
                    loadData()
                } else {
                    ToastUtils.showToast("请允许读取手机信息")
                    finish()
                }
            }

        // The toolbar's right button opens the consumption bill page and tracks the click.
        toolbar.setOnClickRightListener(object : ToolBar.OnClickRightListener {
            override fun OnClickRight(view: View?) {
                BillListH5Activity.Companion.openConsumptionBill(this@RechargeActivity)
                trackClick("账单", "5.17.0.1.145")
            }
        })

        llAliPay.onClick { selectAli() }
        llWXPay.onClick { selectWX() }
        // The click is tracked as soon as createCpOrder returns, which is before the order request
        // has an answer.
        btnRecharge.onClick {
            createCpOrder()
            trackClick("支付", "5.17.0.1.146")
        }
        // Taps on grid items go through selectProduct.
        productListAdapter.onProductSelected = { product -> selectProduct(product) }

        ll_to_change.onClick {
            trackClick("喵粮兑换按钮点击", "5.17.0.1.224")
            ChangeDiamondToCoinActivity.start(this)
        }

        // The exchange entry is shown only when the wallet config request succeeds with data and
        // enableExchange is true; a failed request or empty data hides it.
        walletViewModel.getWalletConfig().observe(this, Observer {
            if (it.isSuccess() && it.data != null) {
                LogInfo.log("enableWithdraw = ${it.data.enableWithdraw},enableExchange = ${it.data.enableExchange}")
                if (it.data.enableExchange) {
                    ll_to_change.visibility = View.VISIBLE
                } else {
                    ll_to_change.visibility = View.GONE
                }
            } else {
                ll_to_change.visibility = View.GONE
            }
        })
    }

    override fun needEventBus(): Boolean {
        return true
    }

    /**
     * Tracked on every resume, not only when the screen first appears, so coming back from the
     * payment app or the auth screen reports it again.
     */
    override fun onResume() {
        super.onResume()
        SensorsEvent.eventBuilder("pay_show")
            .putProperty("uid", UserManager.getInstance().currentUserId.toString())
            .putProperty("roomId", fromRoomId.toString())
            .putProperty("from", enterRechargeSource.toString())
            .putProperty("payType", "1")
            .track()
    }

    /**
     * Needs both a selected product and a channel; if either is null it returns without showing
     * loading or any message. Custom-amount products use count 2 and all others count 1, and
     * recharge receives the same count. Each call observes a new LiveData from
     * createRechargeOrder, and hideLoading runs for any non-null result.
     */
    private fun createCpOrder() {
        var product = viewModel.selectedProduct ?: return
        var paymentChannel = viewModel.selectedChannel ?: return
        var count = 1
        if (product.isCustomAmount) {
            count = 2
        }
        var orderLiveData = viewModel.createRechargeOrder(product, count, enterRechargeSource)
        showLoading()
        orderLiveData.observe(this, Observer {
            it ?: return@Observer
            hideLoading()
            if (it.isSuccess()) {
                // it.data is turned into text and used as the cpOrderId for the SDK; the success
                // callbacks later parse it back with toLong.
                recharge(product, it.data.toString(), paymentChannel, count)
            } else {
                // Codes 1007 and 1008 both open the auth popup instead of a toast; when that route
                // returns with request code 18 and result 17, onActivityResult calls createCpOrder
                // again.
                if (it.code == 1007) {
                    showAuthPop()
                } else if (it.code == 1008) {
                    showAuthPop()
                } else {
                    toast(it.errorMessage)
                }
            }
        })
    }


    /**
     * A null product is ignored, which covers an empty list, where getOrNull(0) yields null. The
     * price is divided by 100 as a float, so a price of 600 shows as 6.0 in the button text.
     */
    private fun selectProduct(product: Product?) {
        if (product == null) return
        viewModel.selectedProduct = product
        val coins = product.price / 100f
        btnRecharge.text = "立即支付$coins"
    }

    /**
     * selectWX and selectAli keep the two icons mutually exclusive and store a channel whose
     * channelName, "wx" or "ali", is what recharge and the tracking methods compare against.
     */
    private fun selectWX() {
        ivWx.isSelected = true
        ivAli.isSelected = false
        val paymentChannel = PaymentChannel(channelId = 1, channelIdStr = "1", channelName = "wx")
        viewModel.setSelectedChannel(paymentChannel)
    }

    private fun selectAli() {
        ivAli.isSelected = true
        ivWx.isSelected = false
        val paymentChannel = PaymentChannel(channelId = 0, channelIdStr = "0", channelName = "ali")
        viewModel.setSelectedChannel(paymentChannel)
    }

    private fun checkRechargeEnabled() {
        if (viewModel.selectedChannel != null) {
            return
        }

    }

    /**
     * Builds a FeeCodePurchase from the server order id and the product's chargeCode, then passes
     * it to the SDK call that matches the channel stored by selectWX or selectAli. feeValue is the
     * count as text for custom-amount products, which is "2" given createCpOrder's count, and "-1"
     * for all others. Any other channel name only shows a toast.
     */
    private fun recharge(product: Product, cpOrderId: String, channel: PaymentChannel, count: Int) {
        val authManager = AccountManager.getInstance()
        val account = authManager.currentAccount
        val purchase = FeeCodePurchase()
        purchase.cpOrderId = cpOrderId
        purchase.chargeCode = product.chargeCode
        if (product.isCustomAmount) {
            toast("自定义金额:${count}分")
            purchase.feeValue = count.toString()
        } else {
            purchase.feeValue = "-1"
        }
        // openId is null when AccountManager has no current account.
        purchase.openId = account?.openId

        if (channel.channelName == "wx") {
            MiPaySDK.getInstance().wxPay(this, purchase, object : PayResultCallback {
                override fun onError(code: Int, msg: String) {
                    ErrorCode(code, msg, cpOrderId)
                }

                // Both success callbacks ignore resultCpOrderId and check the server order by the
                // cpOrderId this call was given, with 0 as the payment order id.
                override fun onSuccess(resultCpOrderId: String) {
                    checkResult(cpOrderId.toLong(), 0)
                }
            })
        } else if (channel.channelName == "ali") {
            MiPaySDK.getInstance().aliPay(this, purchase, object : PayResultCallback {
                override fun onError(code: Int, msg: String) {
                    ErrorCode(code, msg, cpOrderId)
                }

                override fun onSuccess(resultCpOrderId: String) {
                    checkResult(cpOrderId.toLong(), 0)
                }
            })
        } else {
            toast("敬请期待")
        }
    }

    /**
     * Both buttons send the same tracking id, with the button label as element_name, and dismiss
     * the popup; only the positive button opens the route, using request code 18, which
     * onActivityResult matches.
     */
    private fun showAuthPop() {
        var popup = popup()
        popup.setTitle(getString(R.string.auth_pop_title))
        popup.setDesc(getString(R.string.auth_pop_desc))
        popup.setPositiveText(getString(R.string.auth_pop_positive))
        popup.setNegativeText(getString(R.string.auth_pop_negative))
        popup.setOnPositiveClick {
            val map = ArrayMap<String, String>()
            map.put("element_name", getString(R.string.auth_pop_positive))
            AppEventTrack.getInstance().trackClick("5.17.3.1.7023", map)
            popup.dismiss()
            ARouter.getInstance().build("/app/realnameauth").navigation(this, 18)
        }
        popup.setOnNegativeClick {
            val map = ArrayMap<String, String>()
            map.put("element_name", getString(R.string.auth_pop_negative))
            AppEventTrack.getInstance().trackClick("5.17.3.1.7023", map)
            popup.dismiss()
        }
        popup.showAtLocation(this@RechargeActivity, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Logs the user out first, then shows a popup that cannot be cancelled and has no negative
     * button, so the user can only go on through the positive button, which closes all activities
     * and relaunches the app. Showing the popup is posted to the decor view, so it runs in a later
     * main-thread message and not inside the LiveData callback that called this.
     */
    private fun observeTokenExpired() {
        LogoutHelper.logout()
        val popup = popup()
        popup.setTitle("登录信息已过期，请重新登录")
        popup.setPositiveText(getString(com.valletro.zalrivo.common.R.string.ok))
        popup.setOnPositiveClick {
            // Close every screen and relaunch the app from its launcher activity
            AppActivityManager.getInstance().finishAllActivities()
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK starts the launcher activity in
                // a fresh task, so no old screen can be returned to.
                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(launchIntent)
            }
            popup.dismissDirectly()
        }
        popup.setNegativeText(null)
        popup.setAllowCancel(false)
        window.decorView.post { popup.showAtLocation(this, Gravity.BOTTOM, 0, 0) }
    }


    /**
     * Called from both SDK error callbacks. Each listed code gets a fixed toast and a cancel or
     * failure tracking event, while any other code only shows the SDK's message and is not
     * tracked.
     */
    private fun ErrorCode(code: Int, message: String, cpOrderId: String) {
        Timber.w("wxPay  ${"code: $code msg: $message"}")
        when (code) {
            // WeChat payment cancelled
            174 -> {
                ToastUtils.showToast("微信取消支付")
                trackCancelPay(cpOrderId)
            }
            // Alipay payment cancelled
            185 -> {
                ToastUtils.showToast("支付宝取消支付")
                trackCancelPay(cpOrderId)
            }
            // Alipay client not installed
            171 -> {
                ToastUtils.showToast("未安装支付宝客户端")
                trackFailedPay(cpOrderId, "未安装支付宝客户端")
            }
            // WeChat client not installed
            3068 -> {
                ToastUtils.showToast("未安装微信客户端")
                trackFailedPay(cpOrderId, "未安装微信客户端")
            }
            else -> {
                ToastUtils.showToast(message)
            }
        }
    }

    /**
     * The three track methods send the same event id with pay_result 3, 1 or 2. pay_method is read
     * from the channel selected at the time of the call and is left out when neither "wx" nor
     * "ali" is selected.
     */
    private fun trackCancelPay(orderId: String) {
        val map = ArrayMap<String, String>()
        map.put("pay_result", "3")
        map.put("order_id", orderId)
        if (viewModel.selectedChannel?.channelName == "wx") {
            map.put("pay_method", "微信")
        } else if (viewModel.selectedChannel?.channelName == "ali") {
            map.put("pay_method", "支付宝")
        }
        AppEventTrack.getInstance().trackClick("5.0.0.0.148", map)
    }

    /**
     * Called only from checkResult, after the server confirms the order.
     */
    private fun trackSuccessPay(orderId: String) {
        val map = ArrayMap<String, String>()
        map.put("pay_result", "1")
        map.put("order_id", orderId)
        if (viewModel.selectedChannel?.channelName == "wx") {
            map.put("pay_method", "微信")
        } else if (viewModel.selectedChannel?.channelName == "ali") {
            map.put("pay_method", "支付宝")
        }
        AppEventTrack.getInstance().trackClick("5.0.0.0.148", map)
    }

    /**
     * 支付失败上报
     */
    private fun trackFailedPay(orderId: String, message: String) {
        // Unlike the other two it also adds pay_fail_reason, which is either the fixed text from
        // ErrorCode or the server's errorMessage from checkResult.
        val map = ArrayMap<String, String>()
        map.put("pay_result", "2")
        map.put("order_id", orderId)
        map.put("pay_fail_reason", message)
        if (viewModel.selectedChannel?.channelName == "wx") {
            map.put("pay_method", "微信")
        } else if (viewModel.selectedChannel?.channelName == "ali") {
            map.put("pay_method", "支付宝")
        }
        AppEventTrack.getInstance().trackClick("5.0.0.0.148", map)
    }


    /**
     * Asks the server for the order's outcome after the SDK reports success. On success it
     * refetches the coin balance through fetchCoins and tracks success; otherwise it shows the
     * server message and tracks a failure with the order id as text.
     */
    private fun checkResult(rechargeOrderId: Long, paymentOrderId: Long) {
        showLoading()
        viewModel.checkRechargeResult(rechargeOrderId, paymentOrderId).observe(this, Observer {
            it ?: return@Observer
            hideLoading()
            if (it.isSuccess()) {
                toastSucceed(R.string.recharge_successful)
                viewModel.fetchCoins()
                trackSuccessPay(rechargeOrderId.toString())
            } else {
                toast(it.errorMessage)
                trackFailedPay(rechargeOrderId.toString(), it.errorMessage)
            }
        })
    }

    /**
     * Runs on the main thread for each EventChangeDiamondToCoin post, and ignores a null event. It
     * observes the balance source for the current goods type again and divides diamonds by 10 and
     * coins by 100, so 250 diamonds become 25.0 and 250 coins become 2.5 before formatting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDiamond(eventChangeCoin: EventChangeDiamondToCoin?) {
        if (eventChangeCoin == null) return
        if (goodsType == Constant.GoodsType.GT_DIAMOND) {
            viewModel.getDiamonds().observe(this, Observer {
                tvBalance.text = MemberUtils.formatDouble(it.toDouble() / 10)
            })
        } else if (goodsType == Constant.GoodsType.GT_GOLD) {
            viewModel.getCoins().observe(this, Observer {
                tvBalance.text = MemberUtils.formatDouble(it.toDouble() / 100)
            })
        }
    }

    /**
     * Creates the order again once real-name verification has succeeded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request and result pair is ignored here.
        if (requestCode == 18 && resultCode == 17) {
            createCpOrder()
        }
    }

    /**
     * Without a connection it shows the retry view and returns before sending any request.
     * Otherwise it shows loading and starts three independent observations, for products, balance
     * and, when needed, game center login, and each one updates its own part of the screen.
     */
    private fun loadData() {
        if (!Connectivity.isConnected(this@RechargeActivity)) {
            toast(R.string.connection_error)
            loadingAndRetryManager.loadingAndRetryLayout.showRetry()
            return
        } else {
            loadingAndRetryManager.loadingAndRetryLayout.showLoading()
        }
        val productLiveData = viewModel.getProducts(goodsType)
        productLiveData.observe(this, Observer { products ->
            if (products == null) {
                loadingAndRetryManager.loadingAndRetryLayout.showEmpty()
                return@Observer
            }
            if (products.isSuccess()) {
                loadingAndRetryManager.loadingAndRetryLayout.showContent()
                // On success the first product is preselected; an empty list leaves
                // viewModel.selectedProduct unchanged, because selectProduct ignores null.
                products.data?.let {
                    productListAdapter.setData(it)
                    selectProduct(it.getOrNull(0))
                    checkRechargeEnabled()
                }
            } else {
                loadingAndRetryManager.loadingAndRetryLayout.showRetry()
                toast(products.errorMessage)
            }
        })

        // Diamonds are read through getAllDiamonds here but through getDiamonds in refreshDiamond;
        // both divide by 10, while coins divide by 100, so 1234 coins show as 12.34 before
        // formatting.
        if (goodsType == Constant.GoodsType.GT_DIAMOND) {
            viewModel.getAllDiamonds().observe(this, Observer {
                tvBalance.text = MemberUtils.formatDouble(it!!.toDouble() / 10)
            })
        } else if (goodsType == Constant.GoodsType.GT_GOLD) {
            viewModel.getCoins().observe(this, Observer {
                tvBalance.text = MemberUtils.formatDouble(it!!.toDouble() / 100)
            })
        }

        // loginGameCenter may return null, in which case nothing is observed and loading carries
        // on without a token refresh.
        if (RechargeViewModel.isNeedLoginGameCenter()) {
            // Log in to the game center again and refresh the payment SDK token
            val loginByPhone = viewModel.loginGameCenter()
            loginByPhone?.observe(this, Observer { resp: DataResult<GameLogin.BsdSdkGetOpenIdRsp>? ->
                resp ?: return@Observer
                // On success the SDK's TokenManager receives the current account's user id as
                // text, along with its open id and session.
                if (resp.isSuccess()) {
                    val accountManager = AccountManager.getInstance()
                    val account = accountManager.currentAccount
                    TokenManager.getInstance().updateToken(this, account?.userId.toString(), account?.openId, account?.session)
                } else {
                    val rsp = resp.data
                    // A failed response whose data carries retCode 4004 goes to
                    // observeTokenExpired; any other failure shows retry and a toast, so the user
                    // can run loadData again.
                    if (rsp != null && rsp.retCode == 4004) {
                        observeTokenExpired()
                        LogInfo.log("login failed,token过期重新登录")
                    } else {
                        LogInfo.log("login failed")
                        loadingAndRetryManager.loadingAndRetryLayout.showRetry()
                        toast("支付SDK初始化失败，请重试")
                    }
                }
            })
        }
    }

    /**
     * Clickable span that opens webUrl as an in-app web page and draws its text in a colour
     * resource. The context is held through a WeakReference, so the span stored inside the
     * TextView's text does not by itself keep the activity reachable; onClick and updateDrawState
     * both read it back with get().
     */
    class NoOutOfMemorySpan : ClickableSpan {
        private var spanUnderLine: Boolean = false
        private var spanColor = 0
        private var webUrl: String?
        private var weakReferenceContext: WeakReference<Context>

        constructor(context: Context, url: String?, color: Int, underLine: Boolean) {
            weakReferenceContext = WeakReference(context)
            this.webUrl = url
            this.spanUnderLine = underLine
            this.spanColor = color
        }

        override fun onClick(p0: View) {
            Router.openWebPage(weakReferenceContext.get(), webUrl, "用户充值协议")
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = spanUnderLine
            // spanColor is a colour resource id and is resolved on every draw through
            // ContextCompat.
            ds.color = ContextCompat.getColor(weakReferenceContext.get()!!, spanColor)
        }
    }

    /**
     * onCreate reads the same extra keys that the start methods write, so a key changed on one
     * side only makes onCreate fall back to its defaults.
     */
    companion object {
        private const val KEY_GOODS_TYPE = "key_goods_type"
        private const val KEY_ENTER_RECHARGE_SOURCE = "key_enter_recharge_source"
        private const val KEY_ROOM_ID = "key_room_id"

        private val PERMISSIONS = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        /**
         * Sends the goods type as its protobuf number, which onCreate compares with
         * GT_DIAMOND_VALUE, together with the source value and the room id.
         */
        @JvmStatic
        fun start(context: Context, type: Constant.GoodsType, roomId: Long, source: EnterRechargeSource) {
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra(KEY_GOODS_TYPE, type.number)
            intent.putExtra(KEY_ENTER_RECHARGE_SOURCE, source.value)
            intent.putExtra(KEY_ROOM_ID, roomId)
            context.startActivity(intent)
        }

        /**
         * Works like the overload above but without KEY_ROOM_ID, so fromRoomId stays -1 and
         * pay_show reports "-1" as roomId.
         */
        @JvmStatic
        fun start(context: Context, type: Constant.GoodsType, source: EnterRechargeSource) {
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra(KEY_GOODS_TYPE, type.number)
            intent.putExtra(KEY_ENTER_RECHARGE_SOURCE, source.value)
            context.startActivity(intent)
        }

        /** The form the wallet, the discovery dialogs and the chat gift panel call: no room. */
        @JvmStatic
        fun startWithRoomId(context: Context, type: Constant.GoodsType, source: EnterRechargeSource) = start(context, type, source)
    }
}
