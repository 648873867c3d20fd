package com.valletro.zalrivo.ui.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valletro.zalrivo.R
import com.valletro.zalrivo.account.auth.viewmodel.SignInViewModel
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.widget.ToolBar
import com.xiaomi.gamecenter.sdk.aip
import org.greenrobot.eventbus.EventBus

/**
 * The last step of an account cancellation (missing from the tree; written from AccountRiskWarnActivity, which
 * opens it with the bound phone number and closes itself on result 22): a code sent to that phone, a
 * confirmation, then the cancellation. A cancelled account signs out (LogoutEvent).
 */
class AccountVerifyActivity : BaseCompatActivity() {

    private lateinit var viewModel: AccountCancelViewModel
    private lateinit var signInViewModel: SignInViewModel

    companion object {
        @JvmStatic
        fun start(context: Context, phoneNumber: String) {
            val intent = Intent(context, AccountVerifyActivity::class.java).putExtra("extra_phone_number", phoneNumber)
            if (context is Activity) {
                context.startActivityForResult(intent, 21)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_verify)
        viewModel = ViewModelProviders.of(this).get(AccountCancelViewModel::class.java)
        signInViewModel = ViewModelProviders.of(this).get(SignInViewModel::class.java)
        val phoneNumber = intent.getStringExtra("extra_phone_number").orEmpty()
        findViewById<ToolBar>(R.id.toolbar).setTitle(R.string.p4_account_verify_title)
        findViewById<TextView>(R.id.tvPhone).text = phoneNumber
        val codeView = findViewById<EditText>(R.id.etCode)
        val confirmView = findViewById<TextView>(R.id.tvConfirm)
        codeView.doAfterTextChanged { confirmView.isEnabled = !it.isNullOrEmpty() }
        aip.a(findViewById<TextView>(R.id.tvGetCode)) {
            signInViewModel.getCaptcha(phoneNumber).observe(this, Observer { result ->
                if (!result.success) {
                    ToastUtils.showToast(result.message)
                }
            })
        }
        aip.a(confirmView) {
            AccountCancelConfirmDialog(this) { viewModel.cancelAccount(codeView.text.toString()) }.show()
        }
        viewModel.cancelResult().observe(this, Observer { result ->
            if (result.success) {
                toast(R.string.p4_account_cancel_done)
                setResult(22)
                finish()
                EventBus.getDefault().post(LogoutEvent())
            } else {
                ToastUtils.showToast(result.message)
            }
        })
    }
}
