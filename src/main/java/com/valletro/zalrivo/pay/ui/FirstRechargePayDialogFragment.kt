/*
 * Runs a bottom-sheet payment flow for a first-recharge preferential offer passed in through the
 * fragment arguments. On creation it loads that offer and, when logged in, fetches an open id and
 * pushes the account token into the payment SDK's TokenManager. The next button chains several
 * view-model calls, each observed as LiveData: signupPreferential, then createOrder, then a WeChat
 * or Alipay SDK payment, then queryOrder. The mutable fields preferential and currentPayChannel
 * are shared by every step. The event tracking on success, failure and cancel reads
 * currentPayChannel to fill in the pay method.
 */
package com.valletro.zalrivo.pay.ui

import android.os.Bundle
import android.util.ArrayMap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Recharge
import com.valletro.zalrivo.common.LogoutHelper
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.data.manager.AccountManager
import com.valletro.zalrivo.common.data.model.PayChannel
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.MemberUtils
import com.valletro.zalrivo.common.widget.AppDialogFragment
import com.valletro.zalrivo.common.widget.AppPopupWindow
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.pay.R
import com.valletro.zalrivo.pay.data.model.Product
import com.valletro.zalrivo.pay.viewmodel.RechargeViewModel
import com.xiaomi.gamecenter.sdk.ail
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.xiaomi.mipay.core.account.token.TokenManager
import com.xiaomi.mipay.core.purchase.FeeCodePurchase
import com.xiaomi.mipay.ui.MiPaySDK
import com.xiaomi.mipay.ui.PayResultCallback
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import timber.log.Timber

class FirstRechargePayDialogFragment : BaseDialogFragment() {

    /**
     * Created on first access and scoped to this fragment through ViewModelProviders, so every
     * call below shares one RechargeViewModel.
     */
    private val rechargeViewModelLazy = lazy {
        ViewModelProviders.of(this).get(RechargeViewModel::class.java)
    }

    private lateinit var layoutOptionContainer: View
    private lateinit var viewBlank: View
    private lateinit var btnNext: TextView
    private lateinit var layoutAlipay: View
    private lateinit var layoutWechat: View
    private lateinit var tvTotalPrice: TextView
    private lateinit var ivClose: ImageView

    private var preferential: Recharge.Preferential? = null

    /**
     * Starts as Wechat to match the initial selection state set in onViewCreated; the two layout
     * click listeners are the only code that change it.
     */
    private var currentPayChannel: PayChannel = PayChannel.Wechat


    private val rechargeViewModel by rechargeViewModelLazy

    /**
     * Dialog styling is applied only on first creation and before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            setAnimationStyle(R.style.DialogPopBottom)
            setBottomGravity()
            setMatchWidth()
            setMatchHeight()
            setDimAmount(0.5f)
            setFullscreen(true, false)
        }
        super.onCreate(savedInstanceState)
        // Without arguments preferential stays null, and then the next button and order creation
        // do nothing.
        arguments?.let { bundle ->
            preferential =
                bundle.getSerializable(KEY_PREFERENTIAL) as Recharge.Preferential?
        }
        if (RechargeViewModel.isLogin) {
            // fetchOpenId may return null, in which case nothing is observed; a null result is
            // ignored.
            rechargeViewModel.fetchOpenId()?.observe(this, Observer { result ->
                when {
                    result == null -> {
                    }
                    result.isSuccess -> {
                        val currentAccount = AccountManager.getInstance().currentAccount
                        // Passes the current account's user id, open id and session to the payment
                        // SDK before any payment call uses them.
                        TokenManager.getInstance().updateToken(
                            requireContext(),
                            currentAccount?.userId.toString(),
                            currentAccount?.openId,
                            currentAccount?.session
                        )
                    }
                    else -> {
                        val data = result.data
                        when {
                            // The retCode 4004 case logs out and shows the expired-login popup
                            // instead of dismissing directly.
                            data?.retCode == 4004 -> {
                                showLoginExpiredPop()
                                LogInfo.log("login failed,token过期重新登录")
                            }
                            else -> {
                                LogInfo.log("login failed")
                                ToastUtils.show("支付SDK初始化失败，请重试")
                                dismissAllowingStateLoss()
                            }
                        }
                    }
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_first_recharge_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutOptionContainer = view.findViewById(R.id.layoutOptionContainer)
        viewBlank = view.findViewById(R.id.viewBlank)
        btnNext = view.findViewById(R.id.btnNext)
        layoutAlipay = view.findViewById(R.id.layoutAlipay)
        layoutWechat = view.findViewById(R.id.layoutWechat)
        tvTotalPrice = view.findViewById(R.id.tv_total_price)
        ivClose = view.findViewById(R.id.iv_close)
        // Selection state is kept in sync by hand: each click listener sets its own layout
        // selected and the other unselected.
        layoutWechat.isSelected = true
        layoutAlipay.isSelected = false
        layoutAlipay.setOnClickListener {
            currentPayChannel = PayChannel.Alipay
            layoutAlipay.isSelected = true
            layoutWechat.isSelected = false
        }
        layoutWechat.setOnClickListener {
            currentPayChannel = PayChannel.Wechat
            layoutAlipay.isSelected = false
            layoutWechat.isSelected = true
        }
        // Tapping the blank area or the close icon dismisses the dialog, and the single-click
        // helper guards each tap.
        ClickUtils.setOnSingleClickListener(viewBlank) { dismissAllowingStateLoss() }
        ClickUtils.setOnSingleClickListener(ivClose) { dismissAllowingStateLoss() }
        ClickUtils.setOnSingleClickListener(btnNext) {
            fetchPreferentialOrderId()
        }
    }

    /**
     * This is step one of the payment chain. On success it hands the returned preferentialOrderId
     * to createCatalogueOrder, and on failure it only toasts. It does nothing if preferential is
     * null.
     */
    fun fetchPreferentialOrderId() {
        preferential?.let {
            rechargeViewModel.signupPreferential(it).observe(this, Observer { result ->
                if (result == null) return@Observer
                when {
                    result.isSuccess -> {
                        createCatalogueOrder(result.data.preferentialOrderId)
                    }
                    else -> {
                        ToastUtils.show(result.message)
                    }
                }
            })
        }
    }

    /*创建目录订单*/
    private fun createCatalogueOrder(catalogueId: Long) {
        preferential?.let { curPreferential ->
            val product = curPreferential.product
            // Builds a Product from the offer's product with a fixed "coins" string and cash
            // payment mode. originalPrice and realPrice are each passed twice.
            val productNew = Product(
                product.id,
                product.code,
                "coins",
                product.originalPrice,
                product.realPrice,
                product.reputation,
                product.originalPrice,
                product.realPrice,
                product.currency,
                Constant.PaymentMode.PM_CASH,
                product.type,
                product.customizable
            )
            rechargeViewModel.createOrder(productNew, catalogueId)
                .observe(this, Observer { result ->
                    if (result == null) return@Observer
                    when {
                        result.isSuccess -> {
                            result.data?.apply {
                                // The created order's id, as a string, becomes the cpOrderId that
                                // the SDK and the tracking events use.
                                payByChannel(productNew, id.toString())
                            }
                        }
                        else -> {
                            ToastUtils.show(result.message)
                        }
                    }
                })
        }
    }

    /**
     * Called after the SDK reports success. It queries the order with the id and 0L; on success it
     * tracks the payment and closes the dialog, otherwise it toasts the message.
     */
    private fun createCatalogue(preferentialOrderId: Long, preferenceMoney: Long) {
        rechargeViewModel.queryOrder(preferentialOrderId, 0L).observe(this, Observer { result ->
            if (result == null) return@Observer
            when {
                result.isSuccess -> {
                    trackSuccessPay(preferentialOrderId.toString())
                    dismissAllowingStateLoss()
                }
                else -> {
                    ToastUtils.show(result.message)
                }
            }
        })
    }

    /** 根据选择的支付方式跳转到相应支付通道*/
    private fun payByChannel(product: Product, cpOrderId: String) {
        val currentAccount = AccountManager.getInstance().currentAccount
        val feeCodePurchase = FeeCodePurchase()
        feeCodePurchase.cpOrderId = cpOrderId
        feeCodePurchase.chargeCode = product.code
        // Copies the order id, the product code and the account open id into the purchase request.
        feeCodePurchase.feeValue = "-1"
        feeCodePurchase.openId = currentAccount?.openId
        // Both channel callbacks behave the same way. On success they parse cpOrderId back to Long
        // and query the order, so a non-numeric id skips the query. Errors go to handlePayError.
        if (currentPayChannel == PayChannel.Wechat) {
            MiPaySDK.getInstance()
                .wxPay(mActivity, feeCodePurchase, object : PayResultCallback {
                    override fun onSuccess(result: String?) {
                        cpOrderId.toLongOrNull()?.let { createCatalogue(it, 0L) }
                    }

                    override fun onError(code: Int, message: String?) {
                        handlePayError(code, message ?: "", cpOrderId)
                    }
                })
        } else if (currentPayChannel == PayChannel.Alipay) {
            MiPaySDK.getInstance().aliPay(
                mActivity,
                feeCodePurchase,
                object : PayResultCallback {
                    override fun onSuccess(result: String?) {
                        cpOrderId.toLongOrNull()?.let { createCatalogue(it, 0L) }
                    }

                    override fun onError(code: Int, message: String?) {
                        handlePayError(code, message ?: "", cpOrderId)
                    }
                }
            )
        } else {
            // Only reached for a channel other than Wechat or Alipay, which the layout listeners
            // never set.
            ToastUtils.show("敬请期待")
        }
    }

    /**
     * The listed codes each show a fixed toast. Codes 171 and 3068 are tracked as failures and 174
     * and 185 as cancels. Any other code just toasts the SDK message, or an empty string if it was
     * null, and is not tracked.
     */
    private fun handlePayError(code: Int, message: String, cpOrderId: String) {
        Timber.w("wxPay  code: $code msg: $message")
        when (code) {
            171 -> {
                ToastUtils.show("未安装支付宝客户端")
                trackFailedPay(cpOrderId, "未安装支付宝客户端")
            }
            174 -> {
                ToastUtils.show("微信取消支付")
                trackCancelPay(cpOrderId)
            }
            185 -> {
                ToastUtils.show("支付宝取消支付")
                trackCancelPay(cpOrderId)
            }
            3068 -> {
                ToastUtils.show("未安装微信客户端")
                trackFailedPay(cpOrderId, "未安装微信客户端")
            }
            else -> {
                ToastUtils.show(message)
            }
        }
    }

    /**
     * pay_result "3" marks a cancel. pay_method is added only for the two known channels, so it is
     * absent otherwise.
     */
    private fun trackCancelPay(orderId: String) {
        val tracks = ArrayMap<String, String>()
        tracks["pay_result"] = "3"
        tracks["order_id"] = orderId
        if (currentPayChannel == PayChannel.Wechat) {
            tracks["pay_method"] = "微信"
        } else if (currentPayChannel == PayChannel.Alipay) {
            tracks["pay_method"] = "支付宝"
        }
        AppEventTrack.getInstance().track("5.0.0.0.148", tracks)
    }

    /**
     * Same event id as the other two trackers, with pay_result "2" and the failure reason text
     * added.
     */
    private fun trackFailedPay(orderId: String, payFailReason: String) {
        val tracks = ArrayMap<String, String>()
        tracks["pay_result"] = "2"
        tracks["order_id"] = orderId
        tracks["pay_fail_reason"] = payFailReason
        if (currentPayChannel == PayChannel.Wechat) {
            tracks["pay_method"] = "微信"
        } else if (currentPayChannel == PayChannel.Alipay) {
            tracks["pay_method"] = "支付宝"
        }
        AppEventTrack.getInstance().track("5.0.0.0.148", tracks)
    }

    /**
     * pay_result "1" marks success. The order id is the one passed to queryOrder.
     */
    private fun trackSuccessPay(orderId: String) {
        val tracks = ArrayMap<String, String>()
        tracks["pay_result"] = "1"
        tracks["order_id"] = orderId
        if (currentPayChannel == PayChannel.Wechat) {
            tracks["pay_method"] = "微信"
        } else if (currentPayChannel == PayChannel.Alipay) {
            tracks["pay_method"] = "支付宝"
        }
        AppEventTrack.getInstance().track("5.0.0.0.148", tracks)
    }

    /**
     * This runs after onViewCreated, so tvTotalPrice is already bound.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // realPrice is divided by 100.0 before formatting, so 600 becomes 6.0 and is then passed
        // to MemberUtils.formatPrice. A missing preferential or product passes null instead.
        ail.a(
            tvTotalPrice,
            getString(
                R.string.account_price_format,
                MemberUtils.formatPrice(preferential?.product?.realPrice?.toDouble()?.div(100.0)).toString()
            ),
            48
        )
    }

    /**
     * Logs out first, then shows a popup with no negative button that can't be cancelled, so its
     * positive button is the only way to close both the popup and this dialog. Showing is posted
     * to the decor view so it runs after the current message.
     */
    private fun showLoginExpiredPop() {
        LogoutHelper.logout()
        val popupWindow = AppPopupWindow(mActivity)
        popupWindow.setTitle("登录信息已过期，请重新登录")
        popupWindow.setPositiveText(getString(com.valletro.zalrivo.common.R.string.ok))
        popupWindow.setOnPositiveClick(View.OnClickListener {
            popupWindow.dismiss()
            dismissAllowingStateLoss()
        })
        popupWindow.setNegativeText(null)
        popupWindow.setAllowCancel(false)
        val decorView: View = mActivity.window.decorView
        decorView.post { popupWindow.showAtLocation(mActivity.window.decorView, Gravity.CENTER, 0, 0) }
    }

    /**
     * Both buttons simply dismiss this dialog; it is shown in the child fragment manager.
     */
    private fun showAuthPop() {
        AppDialogFragment.Builder()
            .setTitle(getString(R.string.auth_pop_title))
            .setDesc(getString(R.string.auth_pop_desc))
            .setPositiveText(getString(R.string.auth_pop_positive))
            .setNegativeText(getString(R.string.auth_pop_negative))
            .setOnPositiveClickListener { dismissAllowingStateLoss() }
            .setOnNegativeClickListener { dismissAllowingStateLoss() }
            .build()
            .show(childFragmentManager)
    }

    companion object {
        private const val KEY_PREFERENTIAL = "key_param_preferential"

        /**
         * Stores the offer under KEY_PREFERENTIAL, the same key onCreate reads back.
         */
        @JvmStatic
        fun newInstance(preferential: Recharge.Preferential): FirstRechargePayDialogFragment {
            return FirstRechargePayDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_PREFERENTIAL, preferential)
                }
            }
        }
    }

}
