/*
 * Pays for a nobility product. onCreate first marks the result canceled and reads the product from
 * the intent. It signs in to the game center only when RechargeViewModel says that is needed. pay
 * then builds a fee-code purchase and hands it to the pay SDK's WeChat payment. Only the SDK's
 * success callback replaces the result, with RESULT_PAID and the product; the other exits finish
 * with the canceled result.
 */
package com.valletro.zalrivo.pay.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Nobility
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.data.manager.AccountManager
import com.valletro.zalrivo.pay.viewmodel.RechargeViewModel
import com.xiaomi.mipay.core.account.token.TokenManager
import com.xiaomi.mipay.core.purchase.FeeCodePurchase
import com.xiaomi.mipay.ui.MiPaySDK
import com.xiaomi.mipay.ui.PayResultCallback

/**
 * Payment screen of a nobility purchase: after the game-center sign-in (as on the recharge screen) it
 * hands the nobility's price to the pay SDK, and answers RESULT_PAID with the product once paid, else
 * RESULT_CANCELED.
 */
class PayActivity : BaseCompatActivity() {

    private val rechargeViewModel by lazy { ViewModelProviders.of(this).get(RechargeViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_CANCELED)
        val product = intent.getSerializableExtra("params_nobility") as Nobility.NobilityProduct? ?: return finish()
        if (!RechargeViewModel.isNeedLoginGameCenter()) {
            pay(product)
            return
        }
        // A null LiveData from loginGameCenter falls through to the elvis and closes the page,
        // since observe itself returns Unit.
        rechargeViewModel.loginGameCenter()?.observe(this, Observer {
            val account = AccountManager.getInstance().currentAccount
            if (it != null && it.isSuccess && account != null) {
                // The pay SDK's token is refreshed from the signed-in account before paying.
                TokenManager.getInstance().updateToken(this, account.userId.toString(), account.openId, account.session)
                pay(product)
            } else {
                toast(it?.errorMessage)
                finish()
            }
        }) ?: finish()
    }

    private fun pay(product: Nobility.NobilityProduct) {
        val purchase = FeeCodePurchase()
        purchase.chargeCode = product.nobilityInfo.nobilityId.toString()
        // A product in CAN_RENEW status is charged its renewPrice and any other its price; for
        // example, renewPrice 80 against price 100 sends "80".
        purchase.feeValue = (if (product.nobilityStatus == Nobility.NobilityStatus.CAN_RENEW) product.nobilityInfo.renewPrice
            else product.nobilityInfo.price).toString()
        purchase.openId = AccountManager.getInstance().currentAccount?.openId
        MiPaySDK.getInstance().wxPay(this, purchase, object : PayResultCallback {
            override fun onSuccess(result: String) {
                setResult(RESULT_PAID, Intent().putExtra("params_nobility", product))
                finish()
            }

            override fun onError(errCode: Int, msg: String) {
                toast(msg)
                finish()
            }
        })
    }

    companion object {
        /**
         * launch starts the page for a result under this request code.
         */
        private const val REQUEST_CODE_PAY = 19
        private const val RESULT_PAID = 20

        @JvmStatic
        fun launch(activity: Activity, data: PayIntentData) {
            val intent = Intent(activity, PayActivity::class.java)
            intent.putExtra("params_nobility", data.nobilityProduct)
            activity.startActivityForResult(intent, REQUEST_CODE_PAY)
        }
    }
}
