/*
 * Runs the purchase of a dress-up store item. onCreate reads the catalogue item, type and duration
 * price from the intent, shows loading and asks DressUpStoreViewModel to create an order, whose
 * result goes to DressUpOrderCreateObserver. The order field is read when the payment dialog
 * confirms: the coins channel pays the order in virtual currency, and any other channel first
 * creates a cash order and passes it to DressUpRechargeObserver. startThirdPartyPay hands a fee
 * purchase to MiPaySDK's Alipay or WeChat flow. The remaining helpers handle game-center login,
 * token expiry, the auth prompt, result polling and error text.
 */
package com.valletro.zalrivo.ui.user.dress

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Dressup
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.LogoutHelper
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.data.manager.AccountManager
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.Account
import com.valletro.zalrivo.common.data.model.PayChannel
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.MemberUtils
import com.valletro.zalrivo.common.widget.AppDialogFragment
import com.valletro.zalrivo.order.ui.OrderPayDialogFragment
import com.valletro.zalrivo.pay.data.eventbean.EventChangeDiamondToCoin
import com.valletro.zalrivo.pay.viewmodel.RechargeViewModel
import com.valletro.zalrivo.ui.user.dress.fragment.DressUpStoreViewModel
import com.xiaomi.gamecenter.sdk.DialogFragmentFinder
import com.xiaomi.mipay.core.purchase.FeeCodePurchase
import com.xiaomi.mipay.ui.MiPaySDK
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import qiu.niorgai.StatusBarCompat

/**
 * 百宝阁购买流程处理类，包括创建订单，各种支付方式情况的处理
 */
class DressUpPayActivity : BaseCompatActivity(), OrderPayDialogFragment.OnPayConfirmClickListener {

    /**
     * Stays null until assigned. onPayConfirmClick shows an error and finishes while it is null,
     * but createOrder dereferences it with !!, so it must be set before that call.
     */
    private var order: Dressup.DressupOrder? = null
    /**
     * These three selections come only from intent extras, and onCreate finishes the screen if any
     * of them is missing.
     */
    private var catalogueItem: Dressup.CatalogueItem? = null
    private var selectType: Dressup.DressupItemType? = null
    private var selectPrice: Dressup.ItemDurationPrice? = null

    /**
     * Both view models are created lazily and scoped to this activity, so every call here uses the
     * same instance.
     */
    private val rechargeViewModel: RechargeViewModel by lazy { ViewModelProvider(this).get(RechargeViewModel::class.java) }
    private val dressUpStoreViewModel: DressUpStoreViewModel by lazy { ViewModelProvider(this).get(DressUpStoreViewModel::class.java) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_pay)
        StatusBarCompat.a(this, true)

        // The nullable cast turns a missing extra into null, but an extra of a different type
        // would throw ClassCastException.
        catalogueItem = intent.getSerializableExtra("catalogueItem") as Dressup.CatalogueItem?
        selectType = intent.getSerializableExtra("selectType") as Dressup.DressupItemType?
        selectPrice = intent.getSerializableExtra("selectPrice") as Dressup.ItemDurationPrice?

        if (catalogueItem == null || selectType == null || selectPrice == null) {
            // The return stops onCreate after finish, so no order is requested.
            finish()
            return
        }

        // Loading stays visible until showError or startThirdPartyPay hides it.
        showLoading()
        LogInfo.log("DressUpPayActivity 开始创建订单")
        // Arguments are the catalogue entry id, item type, item id, price id, duration and
        // discounted price. The observer is bound to this activity's lifecycle.
        dressUpStoreViewModel.createOrder(
            catalogueItem!!.id,
            selectType!!,
            catalogueItem!!.itemId,
            selectPrice!!.id,
            selectPrice!!.duration,
            selectPrice!!.discountPrice
        ).observe(
            this, DressUpOrderCreateObserver(this)
        )
    }

    /**
     * 处理订单支付回调
     */
    override fun onPayConfirmClick(df: OrderPayDialogFragment, currentPayChannel: PayChannel) {
        // Copying into a local val lets Kotlin smart-cast the mutable field after the null check.
        val currentOrder = order

        if (currentOrder == null) {
            showError("订单信息出错")
            finish()
            return
        }

        // Coins pay in virtual-currency mode with diamond currency. The return keeps this path
        // from also creating a cash order.
        if (currentPayChannel == PayChannel.Coins && currentOrder != null) {
            LogInfo.log("DressUpPayActivity 开始喵币支付")
            showLoading()
            dressUpStoreViewModel.orderPay(
                currentOrder.id,
                Constant.PaymentMode.PM_VIRTUAL_CURRENCY,
                Constant.PaymentCurrency.PC_DIAMOND
            ).observe(
                this, DressUpCoinPayObserver(this)
            )
            return
        }

        showLoading()
        currentOrder?.let {
            // The cash amount is pricePerUnit times quantity, each converted to Int first. For
            // example, 300 × 2 gives 600.
            dressUpStoreViewModel.createDressupCrashOrder(
                it.id,
                Constant.PaymentCurrency.PC_RMB,
                Constant.PaymentMode.PM_CASH,
                it.pricePerUnit.toInt() * it.quantity.toInt()
            ).observe(this@DressUpPayActivity, DressUpRechargeObserver(it, this, currentPayChannel))
        }
    }

    /**
     * Cancelling closes the screen through the same 50 ms delayed finish.
     */
    override fun onPayCancelClick(df: OrderPayDialogFragment) {
        delayFinish()
    }

    /**
     * 显示错误信息，并且恢复弹窗的操作
     */
    private fun showError(s: String) {
        dismissPayDialog()
        ToastUtils.showToast(s)
        hideLoading()
    }

    /**
     * Re-enables the options of the shown OrderPayDialogFragment. If no such fragment is found, it
     * does nothing.
     */
    private fun dismissPayDialog() {
        val f = DialogFragmentFinder.find(supportFragmentManager, OrderPayDialogFragment::class.java)
        f?.setOptionsEnable(true)
    }

    /**
     * Returning true registers the activity with EventBus, which onChangeDiamondToCoinEvent needs.
     */
    override fun needEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread. Any non-null event refreshes the coin balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeDiamondToCoinEvent(coin: EventChangeDiamondToCoin?) {
        coin?.let {
            rechargeViewModel.fetchCoins2()
        }
    }

    /**
     * The zero transition removes the exit animation, matching start, which also passes 0, 0.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Left empty so the back key never closes the screen. It can only close through cancel, errors
     * or the result flows.
     */
    override fun onBackPressed() {
    }

    /**
     * Posts finish to mHandler with a 50 ms delay instead of finishing at once.
     */
    private fun delayFinish() {
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                finish()
            }

        }, 50)
    }

    private fun loginGameCenter() {
        LogInfo.log("DressUpPayActivity 开始loginGameCenter")
        val loginGameCenter = rechargeViewModel.loginGameCenter()
        // When loginGameCenter returns null, there is nothing to observe, so the error is shown
        // and the screen closes.
        if (loginGameCenter != null) {
            loginGameCenter.observe(this, DressUpLoginObserver(this))
        } else {
            showError("信息出错")
            finish()
        }
    }

    private fun createOrder() {
        // For example, pricePerUnit 50 and quantity 2 give 100 / 10 = 10, shown as the total.
        val totalRechargeAmount = order!!.pricePerUnit * order!!.quantity / 10
        // payFee is divided by 100 as a double, so 1234 becomes 12.34 before formatting.
        val fee = MemberUtils.formatDouble(order!!.payFee * 1.0 / 100)
        val avatar = UserManager.getInstance().userInfo.avatar
        val orderDialog = OrderPayDialogFragment.newInstance(
            totalRechargeAmount.toLong(),
            fee,
            avatar,
            ""
        )
        orderDialog.setRequestId(1100)
        orderDialog.show(supportFragmentManager)
        // The coin balance is refreshed after the dialog is shown.
        rechargeViewModel.fetchCoins2()
    }

    /**
     * 登录过期
     */
    private fun observeTokenExpired() {
        // Logout is notified first. The popup then offers only a non-cancelable OK button, which
        // closes the screen after the delay.
        LogoutHelper.notifyLogout()
        val popup = popup()
        popup.setTitle("登录信息已过期，请重新登录")
        popup.setPositiveText(getString(R.string.ok))
        popup.setAllowCancel(false)
        popup.setOnPositiveClick {
            delayFinish()
        }
        popup.setNegativeText(null)
        popup.setAllowCancel(false)
        // Posting to the decor view defers the show. The isAdded and isFinishing checks keep it
        // from being shown twice or on a closing activity.
        window.decorView.post {
            if (!popup.isAdded && !isFinishing) {
                popup.show(supportFragmentManager)
            }
        }
    }


    private fun startThirdPartyPay(channel: PayChannel, price: Long, orderId: Long) {
        // Does nothing while order is null. The order id and price are passed as strings, and
        // openId is null when there is no current account.
        if (order != null) {
            LogInfo.log("DressUpPayActivity 开始第三方充值支付")
            val account: Account? = AccountManager.getInstance().getCurrentAccount()
            val feeCodePurchase = FeeCodePurchase()
            feeCodePurchase.setCpOrderId(orderId.toString())
            feeCodePurchase.setChargeCode("01")
            feeCodePurchase.setFeeValue(price.toString())
            feeCodePurchase.setOpenId(account?.openId)

            // Loading is hidden and the dialog re-enabled before control passes to the SDK.
            hideLoading()
            dismissPayDialog()
            // Only Alipay takes the aliPay branch; every other channel goes to wxPay.
            if (channel == PayChannel.Alipay) {
                MiPaySDK.getInstance().aliPay(this, feeCodePurchase,
                    DressUpAlipayResultCallback(this, orderId, price, channel)
                )
            } else {
                MiPaySDK.getInstance().wxPay(this, feeCodePurchase,
                    DressUpWechatPayResultCallback(this, orderId, price, channel)
                )
            }
        }
    }


    private fun showAuthDialogFragment() {
        // The prompt's positive and negative listeners both receive this activity.
        AppDialogFragment.Builder()
            .setTitle(getString(R.string.auth_pop_title))
            .setDesc(getString(R.string.auth_pop_desc))
            .setPositiveText(getString(R.string.auth_pop_positive))
            .setNegativeText(getString(R.string.auth_pop_negative))
            .setOnPositiveClickListener(DressUpAuthPositiveClickListener(this))
            .setOnNegativeClickListener(DressUpAuthNegativeClickListener(this)).build()
            .show(supportFragmentManager)
    }


    private fun orderCheckQuery(failedCount: Int, maxCount: Int) {
        // With maxCount 3, calls with failedCount 0 to 2 each post DressUpOrderQueryRunnable after
        // 1000 ms. At 3, the network error is shown instead.
        if (failedCount < maxCount) {
            mHandler.postDelayed(DressUpOrderQueryRunnable(this, failedCount, maxCount), 1000)
        } else {
            showError("网络异常，无法获取支付结果~")
        }
    }

    private fun getPayResultMessage(errcode: Int, suggest: String): String {
        // Four known codes get fixed texts. Any other code falls back to the suggest text supplied
        // with the result.
        return when (errcode) {
            171 -> {
                "未安装支付宝客户端"
            }
            174 -> {
                "微信取消支付"
            }
            185 -> {
                "支付宝取消支付"
            }
            3068 -> {
                "未安装微信客户端"
            }
            else -> suggest
        }
    }

    companion object {
        /**
         * Puts the three selections in as serializable extras, matching the keys read in onCreate.
         */
        fun start(
            activity: Activity,
            catalogueItem: Dressup.CatalogueItem,
            selectType: Dressup.DressupItemType,
            selectPrice: Dressup.ItemDurationPrice,
            requestCode: Int?
        ) {
            val intent = Intent(activity, DressUpPayActivity::class.java)
            intent.putExtra("catalogueItem", catalogueItem)
            intent.putExtra("selectType", selectType)
            intent.putExtra("selectPrice", selectPrice)
            // A null requestCode starts the activity normally. Otherwise it is started for a
            // result with that code.
            if (requestCode == null) {
                activity.startActivity(intent)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }

            // Disables the enter animation, which pairs with the zero exit transition in finish.
            activity.overridePendingTransition(0, 0)
        }
    }

}
