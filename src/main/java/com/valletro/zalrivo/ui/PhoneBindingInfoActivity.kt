/*
 * Shows whether the current user has a bound phone number and lets them bind or change it. Each
 * onResume asks WalletViewModel for the bind state when online. BindStateObserver turns the result
 * into a phone string, empty on failure. updateUi stores that string in mPhoneNumber and restyles
 * the button. The click handler then reads mPhoneNumber, so the button's action follows the last
 * state shown.
 */
package com.valletro.zalrivo.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.account.Account
import com.valletro.zalrivo.R
import com.valletro.zalrivo.account.auth.ui.BindingPhoneActivity
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.event.SensorsEvent
import com.valletro.zalrivo.common.utils.StringUtils
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.pay.viewmodel.WalletViewModel
import com.xiaomi.gamecenter.sdk.ClickUtils
import kotlinx.android.synthetic.main.activity_phone_bind_info.*

class PhoneBindingInfoActivity : BaseCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PhoneBindingInfoActivity::class.java))
        }
    }

    // Empty means no bound number is known; written only by updateUi.
    private var mPhoneNumber = ""

    private lateinit var mViewModel: WalletViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_bind_info)
        mViewModel = ViewModelProviders.of(this).get(WalletViewModel::class.java)
        ClickUtils.setOnSingleClickListener(btn_bind) {
            run {
                // A known number leads to the captcha screen for that number; otherwise the user
                // goes to bind a new one.
                if (mPhoneNumber.isNotEmpty()) {
                    CaptchaActivity.start(this, mPhoneNumber)
                } else {
                    BindingPhoneActivity.start(this, -1, 23)
                }
            }
        }
    }

    private fun updateUi(bindPhone: String) {
        mPhoneNumber = bindPhone
        if (bindPhone.isNullOrEmpty()) {
            tv_bind_message.text = getString(R.string.phone_bind_empty)
            btn_bind.apply {
                setBackgroundResource(R.drawable.shape_corner_77_solid_8c75ff)
                setTextColor(Color.WHITE)
                text = getString(R.string.phone_bind_number)
            }
        } else {
            // The number is shown masked, never in full.
            tv_bind_message.text = getString(R.string.phone_bind_info) + StringUtils.maskPhoneNumber(bindPhone)
            btn_bind.apply {
                setBackgroundResource(R.drawable.shape_round_stroke_8c75ff)
                setTextColor(ContextCompat.getColor(this@PhoneBindingInfoActivity, R.color.color_8C75FF))
                text = getString(R.string.phone_bing_change)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val userId = UserManager.getInstance().currentUserId
        // Offline, no request is made; the screen is shown as unbound and the button leads to
        // binding.
        if (Connectivity.isConnected(this@PhoneBindingInfoActivity)) {
            mViewModel.checkAccountBindState(
                userId
            ).observe(this, BindStateObserver())
        } else {
            toast(R.string.connection_error)
            updateUi("")
        }
        SensorsEvent.eventBuilder("bind_show").track()
    }

    // Observes the LiveData returned for each onResume request, so the UI refreshes whenever the
    // screen returns to the foreground.
    private inner class BindStateObserver : Observer<DataResult<Account.CheckAccountBindStateRsp>> {
        override fun onChanged(result: DataResult<Account.CheckAccountBindStateRsp>) {
            run {
                // A failed request toasts the server message and falls back to the unbound state
                // rather than keeping a stale number.
                val phone = if (result.success) {
                    result.data.bindPhone
                } else {
                    toast(result.message)
                    ""
                }
                updateUi(phone)
            }
        }
    }
}
