package com.valletro.zalrivo.account.auth.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.xiaomi.gamecenter.sdk.AccountRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Binds a phone number to the signed-in account: a code is sent to the number (account.getcaptcha),
 * then the number and the code are bound (account.bindphone). Opened for a result (the wallet's
 * cash-out, request 22) it answers [RESULT_BOUND] once the number is bound.
 */
class BindingPhoneActivity : BaseCompatActivity() {
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_binding_phone)
        val phoneEt = findViewById<EditText>(R.id.etBindPhone)
        val captchaEt = findViewById<EditText>(R.id.etBindCaptcha)
        findViewById<TextView>(R.id.tvBindSendCode).setOnClickListener {
            val phone = phoneEt.text.toString().trim()
            if (phone.isEmpty()) {
                toast(R.string.p5_bind_input_empty)
            } else {
                request({ AccountRepository.getCaptcha(phone, AppContextProvider.getAppId())?.retCode }) {
                    toast(R.string.p5_bind_code_sent)
                }
            }
        }
        findViewById<TextView>(R.id.tvBindSubmit).setOnClickListener {
            val phone = phoneEt.text.toString().trim()
            val captcha = captchaEt.text.toString().trim()
            if (phone.isEmpty() || captcha.isEmpty()) {
                toast(R.string.p5_bind_input_empty)
            } else {
                val uid = UserManager.getInstance().currentUserId
                request({ AccountRepository.bindPhone(AppContextProvider.getAppId(), uid, phone, captcha, true, 0)?.retCode }) {
                    setResult(RESULT_BOUND)
                    finish()
                }
            }
        }
    }

    /** Runs [call] off the main thread; a reply with retCode 0 runs [onSuccess], anything else is a failure toast. */
    private fun request(call: () -> Int?, onSuccess: () -> Unit) {
        disposables.add(Single.fromCallable { call() ?: -2 }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ code -> if (code == 0) onSuccess() else toast(R.string.p5_bind_failed) },
                { toast(R.string.p5_bind_failed) }))
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /** The result a successful binding answers with (WalletActivity checks for it). */
        const val RESULT_BOUND = 21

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
    }
}
