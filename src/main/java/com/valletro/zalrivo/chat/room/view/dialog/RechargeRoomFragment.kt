/*
 * Shows a bottom-sheet dialog where the user picks a diamond product and a WeChat or Alipay
 * channel, then pays through the payment SDK. onCreate reads the source and room arguments and,
 * when needed, logs into the game center and hands the session token to TokenManager.
 * onViewCreated wires the product grid, the agreement link and the channel buttons, then loadData
 * fills the grid with a custom-amount entry plus server products. The pay button leads to
 * createCpOrder, then recharge, and then either checkResult, which closes the dialog on a
 * confirmed order, or ErrorCode. The selected product and channel live in RechargeViewModel and
 * are read by every click handler and tracking method.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.ArrayMap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.zalrivo.model.pb.Constant
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.common.LogoutHelper
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.data.MmkvUtils
import com.valletro.zalrivo.common.data.manager.AccountManager
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.event.SensorsEvent
import com.valletro.zalrivo.common.router.EnterRechargeSource
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.common.widget.AppDialogFragment
import com.valletro.zalrivo.common.widget.AppPopupWindow
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.pay.data.model.PaymentChannel
import com.valletro.zalrivo.pay.data.model.Product
import com.valletro.zalrivo.pay.ui.RechargeActivity
import com.valletro.zalrivo.pay.ui.adapter.ProductListAdapter
import com.valletro.zalrivo.pay.viewmodel.RechargeViewModel
import com.xiaomi.gamecenter.sdk.click
import com.xiaomi.mipay.core.account.token.TokenManager
import com.xiaomi.mipay.core.purchase.FeeCodePurchase
import com.xiaomi.mipay.ui.MiPaySDK
import com.xiaomi.mipay.ui.PayResultCallback
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import com.zyyoona7.cozydfrag.callback.OnDialogClickListener

import timber.log.Timber

import xiaomi.publicview.loadingandretry.LoadingAndRetryManager
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener

/**
 * Build it through newInstance so the source and room id arguments exist; without them the fields
 * below keep their defaults.
 */
class RechargeRoomFragment : BaseDialogFragment() {

    /**
     * 充值viewModel
     */
    private val rechargeViewModel by lazy { ViewModelProvider(this).get(RechargeViewModel::class.java) }
    /**
     * 加载loading和retry管理器
     */
    private lateinit var loadingAndRetryManager: LoadingAndRetryManager

    /**
     * Created on first access, which happens only when a custom-amount product is paid for; it
     * uses mActivity, so it must not be touched before the fragment is attached.
     */
    private val inputDialog: InputFeeValueDialog by lazy {
        InputFeeValueDialog(mActivity).apply {
            setOnClickSubmitListener(object : InputFeeValueDialog.OnClickSubmitListener {
                override fun sendMessageListener(value: Long) {
                    // 输入金额以元计，商品价格以分计
                    productListAdapter.updateFreeValue(value * 100)?.let {
                        selectProduct(it)
                        createCpOrder()
                    }
                }
            })
        }
    }
    /**
     * The same adapter instance backs the product grid and answers updateFreeValue calls from the
     * input dialog, so both see one product list.
     */
    private val productListAdapter: ProductListAdapter by lazy { ProductListAdapter() }

    /**
     * The source is sent with the order and with analytics events, while the room id is used only
     * in analytics; both stay at these defaults when no arguments are given.
     */
    private var enterRechargeSource: Int = EnterRechargeSource.OTHERS.value
    private var roomId: Long = -1
    
    companion object {
        /**
         * 创建实例
         */
        @JvmStatic
        fun newInstance(
            source: EnterRechargeSource, roomId: Long = -1L
        ): RechargeRoomFragment =
            RechargeRoomFragment().apply {
                // These keys must match the ones read back in onCreate.
                arguments = bundleOf(
                    "key_enter_recharge_source" to source.value,
                    "key_room_id" to roomId,
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Width and gravity are applied only on a first creation, not when the fragment is
        // restored from saved state.
        if (savedInstanceState == null) {
            // 设置宽度占满父布局
            setWidthPercent(1f)
            // 设置底部弹出
            setBottomGravity()
        }

        // Null arguments leave both fields at their defaults; missing keys fall back to the same
        // defaults.
        arguments?.let {
            roomId = it.getLong("key_room_id", -1)
            enterRechargeSource = it.getInt("key_enter_recharge_source", EnterRechargeSource.OTHERS.value)
        }

        if (RechargeViewModel.isNeedLoginGameCenter()) {
            // A null emission is ignored. A failure either takes the token-expired path or closes
            // the dialog, and only a success reaches the token update below.
            rechargeViewModel.loginGameCenter()?.observe(this) {
                if (it == null) return@observe

                if (!it.success) {
                    // 游戏中心登录失败，token失效，重新登录授权
                    if (it.data?.retCode == 4004) {
                        observeTokenExpired()
                        LogInfo.log("login failed,token过期重新登录")
                    } else {
                        LogInfo.log("login failed")
                        ToastUtils.showToast("支付SDK初始化失败，请重试")
                        dismissAllowingStateLoss()
                    }
                    return@observe
                }
                // When there is no current account, userInfo?.userId.toString() gives the text
                // "null", and openId and token are passed as null.
                val userInfo = AccountManager.getInstance().currentAccount
                val token = userInfo?.session
                TokenManager.getInstance().updateToken(requireContext(), userInfo?.userId.toString(), userInfo?.openId, token)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a payment app logs pay_show again; type "2" is
        // also sent by pay_submit in createCpOrder.
        SensorsEvent.eventBuilder("pay_show")
            .putProperty("uid", UserManager.getInstance().currentUserId.toString())
            .putProperty("from", enterRechargeSource.toString())
            .putProperty("roomId", roomId.toString())
            .putProperty("type", "2")
            .track()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.recharge_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loading
        loadingAndRetryManager = LoadingAndRetryManager.create(requireView().findViewById<LinearLayout>(R.id.ll_content), object : OnLoadingAndRetryListener() {
            override fun onRetry() {
                loadData()
            }
        })

        // products
        requireView().findViewById<RecyclerView>(R.id.rvProducts).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.rvProducts).adapter = productListAdapter

        // agreement
        var agreement = getString(R.string.recharge_agreement)
        val agreementItem = getString(R.string.recharge_agreement_segment)
        // Only the part of the agreement text that matches the segment string becomes a link; it
        // points to the URL stored in MmkvUtils.
        val startIndex = agreement.indexOf(agreementItem)
        val spannableString = SpannableString(agreement)
        spannableString.setSpan(
            RechargeActivity.NoOutOfMemorySpan(
                mActivity,
                MmkvUtils.getPaymentAgreementUrl(),
                R.color.color_FFD55B,
                false
            ),
            startIndex,
            startIndex + agreementItem.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the span would show but taps on it would do nothing.
        requireView().findViewById<TextView>(R.id.tvAgreement).movementMethod =
            LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.tvAgreement).text = spannableString

        // 默认选中微信
        selectWX()

        // load data
        loadData()

        // ali payment
        requireView().findViewById<LinearLayout>(R.id.llAliPay).click { selectAli() }

        // wechat payment
        requireView().findViewById<LinearLayout>(R.id.llWXPay).click { selectWX() }

        // recharge
        requireView().findViewById<TextView>(R.id.btnRecharge).click {
            // The button does nothing until both a product and a channel are selected.
            val product = rechargeViewModel.selectedProduct ?: return@click
            if (rechargeViewModel.selectedChannel == null) return@click
            // A custom-amount product first asks for an amount, and the input dialog's callback
            // creates the order; fixed products create the order right away.
            if (product.isCustomAmount) {
                inputDialog.show()
            } else {
                createCpOrder()
            }
        }

        // close
        requireView().findViewById<ImageView>(R.id.ivClose).click {
            dismiss()
        }

        // product selected
        productListAdapter.onProductSelected = { product: Product ->
            selectProduct(product)
        }
    }

    /**
     * WeChat is channel id 1 with the name "wx"; recharge and the tracking methods compare against
     * that name.
     */
    private fun selectWX() {
        requireView().findViewById<ImageView>(R.id.ivWx).isSelected = true
        requireView().findViewById<ImageView>(R.id.ivAli).isSelected = false
        rechargeViewModel.selectedChannel = PaymentChannel(1L, "1","wx")
    }

    private fun loadData() {
        // When offline, the retry view and a toast are shown and no request is made.
        if (!Connectivity.isConnected(mActivity)) {
            ToastUtils.showToastRes(R.string.connection_error)
            loadingAndRetryManager.loadingAndRetryLayout.showRetry()
            return
        }

        // Coins are refreshed on every load and retry, separately from the product request.
        rechargeViewModel.fetchCoins()
        loadingAndRetryManager.loadingAndRetryLayout.showLoading()
        rechargeViewModel.getProducts(Constant.GoodsType.GT_DIAMOND).observe(this) {
            // A null result shows the empty state rather than the retry state.
            if (it == null) {
                loadingAndRetryManager.loadingAndRetryLayout.showEmpty()
                return@observe
            }
            if (it.success) {
                loadingAndRetryManager.loadingAndRetryLayout.showContent()
                // The custom-amount entry is always first, followed by at most five server
                // products. For example, three server products give four items, with index 1, the
                // first server product, preselected.
                val products = mutableListOf<Product>().apply {
                    // 固定加入一个自定义金额的充值项
                    this.add(
                        Product(
                            1005, "01", "coins", 0, 0, 0, 0, 0,
                            Constant.PaymentCurrency.PC_RMB,
                            Constant.PaymentMode.PM_CASH,
                            Constant.GoodsType.GT_DIAMOND,
                            true
                        )
                    )
                    // 取前五个
                    this.addAll(it.data.take(5))
                }
                // With no server products only the custom entry exists, so it is selected at index
                // 0; the size-0 case cannot occur because the custom entry is always added.
                if (products.size == 1) {
                    productListAdapter.setData(products, 0)
                    selectProduct(products[0])
                } else if (products.size > 1) {
                    productListAdapter.setData(products, 1)
                    selectProduct(products[1])
                }
                checkRechargeEnabled()
            } else {
                // A failed request shows the retry view and the server message.
                loadingAndRetryManager.loadingAndRetryLayout.showRetry()
                ToastUtils.showToast(it.message)
            }
        }
    }

    /**
     * 充值失败埋点
     */
    private fun trackFailedPay(orderId: String, message: String) {
        // Failure is pay_result "2". pay_method is set only for the "wx" and "ali" channel names
        // and is left out for any other name.
        val params = ArrayMap<String, String>()
        params["pay_result"] = "2"
        params["order_id"] = orderId
        params["pay_fail_reason"] = message
        if (rechargeViewModel.selectedChannel?.channelName == "wx") {
            params["pay_method"] = "微信"
        } else if (rechargeViewModel.selectedChannel?.channelName == "ali") {
            params["pay_method"] = "支付宝"
        }
        AppEventTrack.getInstance().trackClick("5.0.0.0.148", params)
    }

    /**
     * 充值取消埋点
     */
    private fun trackCancelPay(orderId: String) {
        // Cancellation is pay_result "3". It goes to the same event id as the failure and success
        // events and carries no reason.
        val params = ArrayMap<String, String>()
        params["pay_result"] = "3"
        params["order_id"] = orderId
        if (rechargeViewModel.selectedChannel?.channelName == "wx") {
            params["pay_method"] = "微信"
        } else if (rechargeViewModel.selectedChannel?.channelName == "ali") {
            params["pay_method"] = "支付宝"
        }
        AppEventTrack.getInstance().trackClick("5.0.0.0.148", params)
    }

    private fun observeTokenExpired() {
        // Logout is signalled before the popup appears, so the popup only tells the user about a
        // state that is already cleared.
        LogoutHelper.notifyLogout()
        // 登录过期，提示重新登录
        val popWindow = AppPopupWindow(mActivity)
        popWindow.setTitle("登录信息已过期，请重新登录")
        popWindow.setPositiveText(getString(com.valletro.zalrivo.common.R.string.ok))
        popWindow.setOnPositiveClick {
            popWindow.dismiss()
            dismissAllowingStateLoss()
        }
        // With no negative button and cancelling turned off, the positive button is the only way
        // out, and it also closes this dialog.
        popWindow.setNegativeText(null)
        popWindow.setAllowCancel(false)
        val window = mActivity.window
        // Showing is posted to the decor view so the popup is attached after the window's current
        // layout pass.
        window.decorView.post {
            popWindow.showAtLocation(mActivity, Gravity.CENTER, 0, 0)
        }
    }

    private fun selectProduct(product: Product?) {
        // A null product leaves both the selection and the button text unchanged.
        if (product == null) return
        rechargeViewModel.selectedProduct = product
        // The price is in fen and shown in yuan; for example, 600 becomes "立即支付¥6.0".
        requireView().findViewById<TextView>(R.id.btnRecharge).text = "立即支付¥${product.price / 100F}"
    }

    private fun checkRechargeEnabled() {
        if (rechargeViewModel.selectedChannel != null) {
            rechargeViewModel
        }
    }

    /**
     * Alipay is channel id 0 with the name "ali".
     */
    private fun selectAli() {
        requireView().findViewById<ImageView>(R.id.ivAli).isSelected = true
        requireView().findViewById<ImageView>(R.id.ivWx).isSelected = false
        rechargeViewModel.selectedChannel = PaymentChannel(0L, "0","ali")
    }

    private fun createCpOrder() {
        val product = rechargeViewModel.selectedProduct ?: return
        val channel = rechargeViewModel.selectedChannel

        // For a custom amount, the product's price is sent as the count; for a fixed product the
        // count is always 1.
        val value = if (product.isCustomAmount) product.price.toInt() else 1
        rechargeViewModel.createRechargeOrder(product, value, enterRechargeSource).observe(this) {
            LogInfo.log("createOrderResult: $it")
            // A null result and an unsuccessful result both give the same failure toast and start
            // no payment.
            if (it == null) {
                ToastUtils.showToast(getString(R.string.msg_recharge_failed))
                return@observe
            }

            if (it.success) {
                // The returned order id is turned into text and becomes the cpOrderId of the
                // purchase; pay_submit is tracked with the product price as "gold".
                recharge(product, it.data.toString(), channel, value)
                SensorsEvent.eventBuilder("pay_submit")
                    .putProperty("uid", UserManager.getInstance().currentUserId.toString())
                    .putProperty("from", enterRechargeSource.toString())
                    .putProperty("roomId", roomId.toString())
                    .putProperty("type", "2")
                    .putProperty("gold", "${product.price}")
                    .putProperty("is_configured", "false")
                    .track()
            } else {
                ToastUtils.showToast(getString(R.string.msg_recharge_failed))
            }
        }
    }

    private fun recharge(
        product: Product,
        cpOrderId: String,
        channel: PaymentChannel,
        count: Int,
    ) {
        val currentAccount = AccountManager.getInstance().currentAccount
        val feeCodePurchase = FeeCodePurchase()
        feeCodePurchase.cpOrderId = cpOrderId
        feeCodePurchase.chargeCode = product.chargeCode
        // For a custom amount the SDK gets the count as text, and for fixed products it gets "-1";
        // chargeCode always comes from the product.
        feeCodePurchase.feeValue = if (product.isCustomAmount) count.toString() else "-1"
        feeCodePurchase.openId = currentAccount?.openId
        // The channel name decides which SDK call is made, and any name other than "wx" or "ali"
        // only shows a toast.
        if (channel.channelName == "wx") {
            MiPaySDK.getInstance().wxPay(
                mActivity, feeCodePurchase,
                object : PayResultCallback {
                    override fun onSuccess(paymentOrderId: String?) {
                        trackSuccessPay(cpOrderId)
                        // Success is tracked before the server check. Ids that are not numeric
                        // become 0 before checkResult is called.
                        checkResult(cpOrderId.toLongOrNull() ?: 0L, paymentOrderId?.toLongOrNull() ?: 0L)
                    }

                    override fun onError(code: Int, message: String?) {
                        // A null SDK message becomes an empty string, so the fallback toast in
                        // ErrorCode may be blank.
                        ErrorCode(code, message ?: "", cpOrderId)
                    }
                }
            )
        } else if (channel.channelName == "ali") {
            MiPaySDK.getInstance().aliPay(
                mActivity, feeCodePurchase,
                object : PayResultCallback {
                    override fun onSuccess(paymentOrderId: String?) {
                        trackSuccessPay(cpOrderId)
                        checkResult(cpOrderId.toLongOrNull() ?: 0L, paymentOrderId?.toLongOrNull() ?: 0L)
                    }

                    override fun onError(code: Int, message: String?) {
                        ErrorCode(code, message ?: "", cpOrderId)
                    }
                }
            )
        } else {
            ToastUtils.showToast("敬请期待")
        }
    }

    private fun showAuthPop() {
        val fragment = AppDialogFragment.Builder()
            .setTitle(getString(R.string.auth_pop_title))
            .setDesc(getString(R.string.auth_pop_desc))
            .setPositiveText(getString(R.string.auth_pop_positive))
            .setNegativeText(getString(R.string.auth_pop_negative))
            .setOnPositiveClickListener(OnDialogClickListener { _, _, _ ->
                requireContext().startActivity(Intent(Settings.ACTION_SETTINGS))
            })
            .setOnNegativeClickListener(OnDialogClickListener { _, _, _ ->
                // 取消不作处理
            })
            .build()
        fragment.show(childFragmentManager)
    }

    /**
     * 支付失败回调
     */
    private fun ErrorCode(code: Int, message: String, cpOrderId: String) {
        Timber.w("wxPay  code: $code"  + " msg: $message")
        // Codes 174 and 185 count as user cancellations and 171 and 3068 as failures with a fixed
        // reason; every other code only shows the SDK message and sends no tracking event.
        when (code) {
            174 -> {
                // 用户主动取消支付
                ToastUtils.showToast("微信取消支付")
                trackCancelPay(cpOrderId)
            }
            185 -> {
                // 用户主动取消支付
                ToastUtils.showToast("支付宝取消支付")
                trackCancelPay(cpOrderId)
            }
            171 -> {
                ToastUtils.showToast("未安装支付宝客户端")
                trackFailedPay(cpOrderId, "未安装支付宝客户端")
            }
            3068 -> {
                ToastUtils.showToast("未安装微信客户端")
                trackFailedPay(cpOrderId, "未安装微信客户端")
            }
            else -> {
                // 其他code直接显示msg
                ToastUtils.showToast(message)
            }

        }
    }

    /**
     * 检查充值订单结果
     */
    private fun checkResult(rechargeOrderId: Long, paymentOrderId: Long) {
        // The dialog closes only when the server reports success; on failure or null it stays open
        // with no message.
        rechargeViewModel.checkRechargeResult(rechargeOrderId, 0L).observe(this) {
            if (it?.success == true) {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 支付成功，埋点
     */
    private fun trackSuccessPay(orderId: String) {
        val params = ArrayMap<String, String>()
        // Success is pay_result "1", sent from the SDK's onSuccess before the server check result
        // is known.
        params["pay_result"] = "1"
        params["order_id"] = orderId
        if (rechargeViewModel.selectedChannel?.channelName == "wx") {
            params["pay_method"] = "微信"
        } else if (rechargeViewModel.selectedChannel?.channelName == "ali") {
            params["pay_method"] = "支付宝"
        }
        AppEventTrack.getInstance().trackClick("5.0.0.0.148", params)
    }
}
