package com.valletro.zalrivo.account.auth.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valletro.zalrivo.account.auth.viewmodel.SignInViewModel

/**
 * Binds a phone number to the signed-in account: a code is sent to the number (account.getcaptcha),
 * then the number and the code are bound (account.bindphone), or, opened by [startChange] after the
 * old number's code was checked, they replace the bound number (account.changebindphone). Opened for
 * a result (the wallet's cash-out, request 22) it answers [RESULT_BOUND] once the number is bound.
 */
class BindingPhoneActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_binding_phone)
        val viewModel = ViewModelProviders.of(this).get(SignInViewModel::class.java)
        val change = intent.getBooleanExtra(KEY_CHANGE, false)
        val phoneEt = findViewById<EditText>(R.id.etBindPhone)
        val captchaEt = findViewById<EditText>(R.id.etBindCaptcha)
        findViewById<TextView>(R.id.tvBindSendCode).setOnClickListener {
            val phone = phoneEt.text.toString().trim()
            if (phone.isEmpty()) {
                toast(R.string.bind_input_empty)
            } else {
                viewModel.getCaptcha(phone).observe(this, Observer { result ->
                    if (result.success) toast(R.string.bind_code_sent) else toast(result.message ?: getString(R.string.bind_failed))
                })
            }
        }
        findViewById<TextView>(R.id.tvBindSubmit).setOnClickListener {
            val phone = phoneEt.text.toString().trim()
            val captcha = captchaEt.text.toString().trim()
            if (phone.isEmpty() || captcha.isEmpty()) {
                toast(R.string.bind_input_empty)
            } else {
                val bound = Observer<DataResult<*>> { result ->
                    if (result.success) {
                        setResult(RESULT_BOUND)
                        finish()
                    } else {
                        toast(result.message ?: getString(R.string.bind_failed))
                    }
                }
                if (change) viewModel.changeBindPhone(phone, captcha).observe(this, bound) else viewModel.bindPhone(phone, captcha).observe(this, bound)
            }
        }
    }

    companion object {
        /** The result a successful binding answers with (WalletActivity checks for it). */
        const val RESULT_BOUND = 21
        private const val KEY_CHANGE = "key_change"

        /** A negative requestCode opens the screen without waiting for a result; from names the opener. */
        @JvmStatic
        fun start(context: Context, requestCode: Int, from: Int) {
            val intent = Intent(context, BindingPhoneActivity::class.java)
            if (requestCode >= 0 && context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }

        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int, from: Int) = start(activity, requestCode, from)

        /** The new number replaces the bound one (CaptchaActivity, once the old number's code holds). */
        @JvmStatic
        fun startChange(context: Context) {
            context.startActivity(Intent(context, BindingPhoneActivity::class.java).putExtra(KEY_CHANGE, true))
        }
    }
}
