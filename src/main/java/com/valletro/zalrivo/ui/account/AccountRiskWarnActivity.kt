/*
 * Shows the account cancellation risk warning and asks the server whether the current user may
 * cancel. Tapping the confirm text checks connectivity, then sends a verify request through the
 * Milink service. The response is fed into AccountCancelViewModel, and the observer set up in
 * onCreate acts on it: it opens phone verification when allowed, and otherwise shows a failure
 * dialog or a toast. A later result with the matching codes closes this screen.
 */
package com.valletro.zalrivo.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Account
import com.mi.milink.sdk.aidl.PacketData
import com.mi.milink.sdk.session.common.ResponseListener
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.User
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.me.activity.AccountVerifyActivity
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator
import com.xiaomi.gamecenter.sdk.ClickUtils
import timber.log.Timber

/**
 * @Description 账号注销风险提示
 */
class AccountRiskWarnActivity : BaseCompatActivity() {

    /**
     * Set in onCreate before the click listener can fire, because verifyAccount reads it to build
     * the response listener.
     */
    private lateinit var accountViewModel: AccountCancelViewModel

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AccountRiskWarnActivity::class.java))
        }

        private fun verifyAccount(activity: AccountRiskWarnActivity) {
            // Returns without sending when there is no current user, so no result reaches the
            // observer and nothing on screen changes.
            val user: User = UserManager.getInstance().currentUser ?: return
            val uid: Long = user.id

            val req: Account.VerifyAccountCancellationReq = Account.VerifyAccountCancellationReq.newBuilder()
                    .setUid(uid)
                    .build()
            Timber.d(req.toString())

            val packetData = PacketData().apply {
                data = req.toByteArray()
                command = "zalrivo.account.verifyaccountcancellation"
            }
            // The result does not come back from send; the listener pushes it into the view model,
            // and the verifyResult observer below receives it.
            val listener: ResponseListener = AccountCancelViewModel.AccountCancelResponseListener(activity.accountViewModel)
            MilinkServiceLocator.getInstance().send(packetData, listener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_risk_tip)

        accountViewModel = ViewModelProviders.of(this).get(AccountCancelViewModel::class.java)

        val tvSure: TextView = findViewById(R.id.tv_sure)
        ClickUtils.setOnSingleClickListener(tvSure) {
            // When offline, the request is never sent; only the connection-error toast is shown.
            if (!Connectivity.isConnected(this@AccountRiskWarnActivity)) {
                toast(R.string.connection_error)
                return@setOnSingleClickListener
            }
            verifyAccount(this@AccountRiskWarnActivity)
        }

        accountViewModel.verifyResult()
                .observe(this, Observer { result ->
                    if (result.isSuccess) {
                        val rsp = result.data
                        val phoneNumber = rsp!!.phoneNumber
                        // Phone verification opens only when a phone number is present and both
                        // flags are false; for example, hasWithdraw true leads to the failure
                        // dialog.
                        if (rsp.hasPhoneNumber() && !rsp.hasWithdraw && !rsp.hasServeOrder) {
                            AccountVerifyActivity.start(this, phoneNumber)
                        } else {
                            AccountCancelFailDialog(this, rsp).show()
                        }
                    } else {
                        ToastUtils.showToastRes(R.string.common_request_failure)
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this exact request and result code pair closes the screen, and
        // overridePendingTransition(0, 0) removes the exit animation; super is still called for
        // every result.
        if (requestCode == 21 && resultCode == 22) {
            finish()
            overridePendingTransition(0, 0)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
