/*
 * A bottom dialog for a room's first-recharge offer. It shows the offer's prizes and a two-column
 * grid of diamond products, and lets the user pick a product and the "wx" or "ali" channel. It
 * then creates an order and pays it through the MiPaySDK. The view model holds the shared
 * selection of product, channel and preferential: the click lambdas write it and createCpOrder
 * reads it. createCpOrder hands the product, channel and count to CpOrderObserver, and startPay
 * takes the same values with the order id. The public members let the separate observer classes
 * call back into the fragment.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Recharge
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.common.LogoutHelper
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.data.manager.AccountManager
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.event.SensorsEvent
import com.valletro.zalrivo.common.widget.AppDialogFragment
import com.valletro.zalrivo.common.widget.AppPopupWindow
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.pay.data.model.PaymentChannel
import com.valletro.zalrivo.pay.data.model.Product
import com.valletro.zalrivo.pay.ui.adapter.CatalogueListAdapter
import com.valletro.zalrivo.pay.ui.adapter.ProductListAdapter
import com.valletro.zalrivo.pay.viewmodel.RechargeViewModel
import com.xiaomi.gamecenter.sdk.click
import com.xiaomi.mipay.core.purchase.FeeCodePurchase
import com.xiaomi.mipay.ui.MiPaySDK
import com.xiaomi.mipay.ui.PayResultCallback
import com.zyyoona7.cozydfrag.base.BaseDialogFragment

import kotlin.jvm.internal.Ref

/**
 * The room's first-recharge dialog, written from the helpers beside it (its pages are not in the
 * tree): the prizes of the offer (PreferentialsObserver), the products (ProductsObserver, with the
 * custom amount through InputFeeDialogFactory), the order (CpOrderObserver), the payment, its result
 * (RechargeSuccessObserver) and the prize received for it (ReceivePrizeObserver). Payment ends unpaid.
 */
class RechargeFirstRoomFragment : BaseDialogFragment() {

    /**
     * Public, so code outside the fragment can reach the shared selection. It is created lazily
     * and scoped to this fragment.
     */
    val rechargeViewModel by lazy { ViewModelProvider(this).get(RechargeViewModel::class.java) }
    val productListAdapter by lazy { ProductListAdapter() }
    val catalogueListAdapter by lazy { CatalogueListAdapter() }
    /**
     * lazy is given a factory object instead of a lambda. The input dialog is built the first time
     * it is accessed, which happens when a custom-amount product is picked.
     */
    private val inputDialog by lazy(InputFeeDialogFactory(this))

    /** Set once LayoutHeightListener has fitted the product list to the dialog. */
    var isSetHeight = false
    /**
     * Defaults until onCreate reads the arguments. roomId and from go into the prize request, from
     * also goes into the order, and all three go into trackFirstRechargeCheckShow.
     */
    var roomId = -1L
    var from = 0
    var type = 1

    companion object {
        @JvmStatic
        fun newInstance(roomId: Long, from: Int, type: Int): RechargeFirstRoomFragment =
            RechargeFirstRoomFragment().apply {
                arguments = bundleOf("key_room_id" to roomId, "key_from" to from, "key_type" to type)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window settings are applied only on first creation, not when the fragment is restored.
        if (savedInstanceState == null) {
            setWidthPercent(1f)
            setBottomGravity()
        }
        arguments?.let {
            roomId = it.getLong("key_room_id", -1)
            from = it.getInt("key_from", 0)
            type = it.getInt("key_type", 1)
        }
        // The game-center login starts here, before the view exists. If loginGameCenter returns
        // null, nothing is observed.
        if (RechargeViewModel.isNeedLoginGameCenter()) {
            rechargeViewModel.loginGameCenter()?.observe(this) {
                // Only a failure whose data carries retCode 4004 leads to the logout popup. Every
                // other failure is ignored here.
                if (it != null && !it.success && it.data?.retCode == 4004) {
                    showLoginExpired()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.recharge_first_room_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvCatalogue).layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.rvCatalogue).adapter = catalogueListAdapter
        catalogueListAdapter.onProductSelected = { applyPreferential(it) }
        view.findViewById<RecyclerView>(R.id.rvProducts).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        view.findViewById<RecyclerView>(R.id.rvProducts).adapter = productListAdapter
        // Picking any product first stores it and reprices the button. A custom-amount product
        // also opens the amount dialog.
        productListAdapter.onProductSelected = { product: Product ->
            updateRechargeButton(product)
            if (product.isCustomAmount) inputDialog.show()
        }
        // channelName, "wx" or "ali", is the value that selectChannel, startPay and trackPay
        // compare.
        view.findViewById<LinearLayout>(R.id.llWXPay).click { selectChannel(PaymentChannel(1L, "1", "wx")) }
        view.findViewById<LinearLayout>(R.id.llAliPay).click { selectChannel(PaymentChannel(0L, "0", "ali")) }
        view.findViewById<TextView>(R.id.btnRecharge).click { createCpOrder() }
        view.findViewById<ImageView>(R.id.ivClose).click { dismiss() }
        view.viewTreeObserver.addOnDrawListener(LayoutHeightListener(this))
        // Shows the channel the view model already holds, for example after the view is recreated.
        selectChannel(rechargeViewModel.selectedChannel)

        rechargeViewModel.getPreferentialPrizes().observe(this, PreferentialsObserver(this))
        rechargeViewModel.getProducts(Constant.GoodsType.GT_DIAMOND).observe(this, ProductsObserver(this))
    }

    private fun selectChannel(channel: PaymentChannel) {
        rechargeViewModel.selectedChannel = channel
        // A known channel name selects exactly one icon. Any other name clears both.
        requireView().findViewById<ImageView>(R.id.ivWx).isSelected = channel.channelName == "wx"
        requireView().findViewById<ImageView>(R.id.ivAli).isSelected = channel.channelName == "ali"
    }

    fun updateRechargeButton(product: Product) {
        rechargeViewModel.selectedProduct = product
        // The price is divided by 100F, so it is treated as cents: a price of 1990 shows as 19.9.
        requireView().findViewById<TextView>(R.id.btnRecharge).text = "立即支付¥${product.price / 100F}"
    }

    fun checkChannelSelected() {
        // The button is enabled only while the view model holds a channel.
        requireView().findViewById<TextView>(R.id.btnRecharge).isEnabled = rechargeViewModel.selectedChannel != null
    }

    fun applyPreferential(preferential: Recharge.Preferential) {
        rechargeViewModel.selectedPreferential = preferential
    }

    private fun createCpOrder() {
        // Without both a product and a channel, the tap does nothing.
        val product = rechargeViewModel.selectedProduct ?: return
        val channel = rechargeViewModel.selectedChannel ?: return
        // A Ref.IntRef is passed, so CpOrderObserver gets the same mutable holder rather than a
        // copied Int.
        val count = Ref.IntRef()
        // For a custom-amount product the count is its price as an Int, so a price of 50 orders a
        // count of 50. A fixed product is ordered with a count of 1.
        count.element = if (product.isCustomAmount) product.price.toInt() else 1
        rechargeViewModel.createRechargeOrder(product, count.element, from)
            .observe(this, CpOrderObserver(this, product, channel, count))
    }

    fun startPay(product: Product, cpOrderId: String, channel: PaymentChannel, count: Int) {
        val purchase = FeeCodePurchase()
        purchase.cpOrderId = cpOrderId
        purchase.chargeCode = product.chargeCode
        // The count goes into feeValue only for custom amounts. Fixed products send "-1".
        purchase.feeValue = if (product.isCustomAmount) count.toString() else "-1"
        // openId is null when no account is current.
        purchase.openId = AccountManager.getInstance().currentAccount?.openId
        val callback = object : PayResultCallback {
            override fun onSuccess(paymentOrderId: String?) {
                // cpOrderId is parsed back to a Long for the result check, and a non-numeric id
                // becomes 0. The product price goes to RechargeSuccessObserver.
                rechargeViewModel.checkRechargeResult(cpOrderId.toLongOrNull() ?: 0L, 0L)
                    .observe(this@RechargeFirstRoomFragment, RechargeSuccessObserver(this@RechargeFirstRoomFragment, product.price))
            }

            // A null SDK message is tracked as an empty failure reason.
            override fun onError(code: Int, message: String?) {
                ToastUtils.showToast(message)
                trackFailedPay(cpOrderId, message ?: "")
            }
        }
        // Any channel name other than "wx" pays through aliPay.
        if (channel.channelName == "wx") {
            MiPaySDK.getInstance().wxPay(mActivity, purchase, callback)
        } else {
            MiPaySDK.getInstance().aliPay(mActivity, purchase, callback)
        }
    }

    /** The prize of the paid offer, received for this room. */
    fun queryPreferential(prizeId: Int) {
        // The observer is bound to this fragment's lifecycle, so it stops when the fragment is
        // destroyed.
        rechargeViewModel.receivePreferentialPrize(roomId, from.toLong(), prizeId).observe(this, ReceivePrizeObserver(this))
    }

    fun showAuthPop() {
        AppDialogFragment.Builder()
            .setTitle(getString(R.string.auth_pop_title))
            .setDesc(getString(R.string.auth_pop_desc))
            .setPositiveText(getString(R.string.auth_pop_positive))
            .setNegativeText(getString(R.string.auth_pop_negative))
            .build()
            .show(childFragmentManager)
    }

    /** The game-center login expired: sign out, and the popup's button starts the app again. */
    private fun showLoginExpired() {
        // Logout is notified before the popup is built. The popup's negative text is cleared and
        // cancelling is turned off, which leaves the positive button handled by
        // OpenAppClickListener.
        LogoutHelper.notifyLogout()
        val popWindow = AppPopupWindow(mActivity)
        popWindow.setTitle("登录信息已过期，请重新登录")
        popWindow.setPositiveText(getString(com.valletro.zalrivo.common.R.string.ok))
        popWindow.setOnPositiveClick(OpenAppClickListener(this, popWindow))
        popWindow.setNegativeText(null)
        popWindow.setAllowCancel(false)
        // Showing the popup is posted to the activity's decor view, so it runs on a later
        // main-thread pass rather than inside the current observer callback.
        mActivity.window.decorView.post(ShowPopupRunnable(this, popWindow))
    }

    /**
     * Exposes the base class's getDialogListener to code outside the fragment.
     */
    fun dialogListener(type: Class<*>): Any? = getDialogListener(type)

    fun trackSuccessPay(orderId: String) = trackPay("1", orderId, null)

    fun trackFailedPay(orderId: String, message: String) = trackPay("2", orderId, message)

    /**
     * Result "1" marks a success and "2" a failure. The pay_fail_reason key is added only when a
     * reason is passed, which only the failure path does.
     */
    private fun trackPay(result: String, orderId: String, failReason: String?) {
        val params = ArrayMap<String, String>()
        params["pay_result"] = result
        params["order_id"] = orderId
        failReason?.let { params["pay_fail_reason"] = it }
        // Any channel other than "wx", including no channel, is reported with the second label.
        params["pay_method"] = if (rechargeViewModel.selectedChannel?.channelName == "wx") "微信" else "支付宝"
        AppEventTrack.getInstance().trackClick("5.0.0.0.148", params)
    }

    fun trackFirstRechargeCheckShow() {
        // Every property is sent as a string.
        SensorsEvent.eventBuilder("first_recharge_2_check_show")
            .putProperty("uid", UserManager.getInstance().currentUserId.toString())
            .putProperty("roomId", roomId.toString())
            .putProperty("from", from.toString())
            .putProperty("rechargeType", type.toString())
            .track()
    }
}
