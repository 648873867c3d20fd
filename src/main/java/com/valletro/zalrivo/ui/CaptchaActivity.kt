/*
 * First step of changing the bound phone. It shows the masked current number, asks SignInViewModel
 * to send a code when requested, and checks the typed code against that number. Once the check
 * succeeds, it opens BindingPhoneActivity in change mode and closes itself.
 */
package com.valletro.zalrivo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valletro.zalrivo.R
import com.valletro.zalrivo.account.auth.ui.BindingPhoneActivity
import com.valletro.zalrivo.account.auth.viewmodel.SignInViewModel
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.utils.StringUtils

/**
 * Changing the bound phone, first step: a code is sent to the number bound now
 * (account.getcaptcha) and checked (account.verifycaptcha); once it holds, the binding screen
 * takes the new number in change mode (account.changebindphone).
 */
class CaptchaActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_captcha)
        val viewModel = ViewModelProviders.of(this).get(SignInViewModel::class.java)
        // A missing extra becomes an empty number, which is then masked, sent and checked as it
        // is.
        val phone = intent.getStringExtra(KEY_PHONE) ?: ""
        findViewById<TextView>(R.id.tvCaptchaPhone).text = getString(R.string.captcha_phone, StringUtils.maskPhoneNumber(phone))
        val captchaEt = findViewById<EditText>(R.id.etCaptcha)
        findViewById<TextView>(R.id.tvCaptchaSendCode).setOnClickListener {
            // Each tap starts a new request and observes its result for this activity's lifetime.
            viewModel.getCaptcha(phone).observe(this, Observer { result ->
                if (result.success) toast(R.string.bind_code_sent) else toast(result.message)
            })
        }
        findViewById<TextView>(R.id.tvCaptchaNext).setOnClickListener {
            val captcha = captchaEt.text.toString().trim()
            // An empty code is refused before any request is made; trim makes a code of spaces
            // alone count as empty.
            if (captcha.isEmpty()) {
                toast(R.string.bind_captcha_hint)
                return@setOnClickListener
            }
            viewModel.verifyCaptcha(phone, captcha).observe(this, Observer { result ->
                if (result.success) {
                    // finish() follows so that Back from the binding screen does not return to
                    // this step.
                    BindingPhoneActivity.startChange(this)
                    finish()
                } else {
                    toast(result.message)
                }
            })
        }
    }

    companion object {
        private const val KEY_PHONE = "key_phone"

        @JvmStatic
        fun start(context: Context, phone: String) {
            // The phone passed here is the number the code is sent to and checked against.
            context.startActivity(Intent(context, CaptchaActivity::class.java).putExtra(KEY_PHONE, phone))
        }
    }
}
