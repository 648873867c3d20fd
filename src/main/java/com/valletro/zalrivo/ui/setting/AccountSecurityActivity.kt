/*
 * An account-security settings screen that shows whether real-name verification and phone binding
 * are done, and routes taps to the verification, teenager-mode, phone-binding and account-risk
 * screens. initData wires the four click handlers and subscribes RealNameInfoObserver to
 * settingViewModel.realNameInfo. onPostInit then fires the first phone-binding and real-name
 * queries, and onResume repeats them on later resumes so the labels refresh after returning from a
 * launched screen. A LogoutEvent from the event bus closes the screen.
 */
package com.valletro.zalrivo.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Account as RealNameAccount
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.BaseViewDataActivity
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.pay.viewmodel.WalletViewModel
import com.valletro.zalrivo.ui.PhoneBindingInfoActivity
import com.valletro.zalrivo.ui.account.AccountRiskWarnActivity
import com.valletro.zalrivo.ui.account.LogoutEvent
import com.valletro.zalrivo.me.activity.RealNameAuthActivity
import com.valletro.zalrivo.teenager.TeenagerActivity
import com.xiaomi.gamecenter.sdk.ToolbarLayoutBinding
import com.xiaomi.gamecenter.sdk.onClick
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class AccountSecurityActivity : BaseViewDataActivity<ToolbarLayoutBinding>() {
    /**
     * Stays false until the first onResume, which comes right after onPostInit has already
     * queried, so only later resumes query again.
     */
    private var isLoadDataCompleted = false
    /**
     * Created on first access and scoped to this activity; realNameInfo on it feeds both the click
     * routing and the title label.
     */
    private val settingViewModel: SettingViewModel by lazy { ViewModelProviders.of(this)[SettingViewModel::class.java] }
    private val walletViewModel: WalletViewModel by lazy { ViewModelProviders.of(this)[WalletViewModel::class.java] }

    override fun needEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_security
    }

    override fun initViews() {

    }

    override fun initData() {
        binding.middleLayout.onClick {
            // Each tap starts a fresh check and adds another observer tied to this activity's
            // lifecycle. Routing reads the cached realNameInfo value rather than result.data.
            settingViewModel.checkRealNameInfoWithResult().observe(this, Observer { result ->
                if (result.success) {
                    //如果为空则跳去实名引导页面
                    if (settingViewModel.realNameInfo.value?.data == null) {
                        Timber.d("check real name failure")
                        // With no real-name data, result.data is expected to hold an Int, passed
                        // in the slot where the other branches pass realPersonSwitch.
                        RealNameAuthActivity.start(this, result.data as Int)
                        return@Observer
                    }
                    // Switch 0 or 1 prefills name and ID when status is 1 or 2. Switch 2 prefills
                    // only when status is 2. Any unlisted switch or status opens nothing. Example:
                    // switch 2 with status 1 opens the blank page, while switch 1 with status 1
                    // opens it prefilled.
                    when (settingViewModel.realNameInfo.value?.data?.realPersonSwitch) {
                        0, 1 -> {
                            Timber.d("real name state -> %d", settingViewModel.realNameInfo.value?.data?.realPersonStatus)
                            when (settingViewModel.realNameInfo.value?.data?.realPersonStatus) {
                                0 -> {
                                    RealNameAuthActivity.start(this, settingViewModel.realNameInfo.value!!.data!!.realPersonSwitch)
                                }
                                1, 2 -> {
                                    RealNameAuthActivity.startWithNameAndCard(this, settingViewModel.realNameInfo.value!!.data!!.name, settingViewModel.realNameInfo.value!!.data!!.idNum, settingViewModel.realNameInfo.value!!.data!!.realPersonSwitch)
                                }
                            }
                        }
                        2 -> {
                            Timber.d("real name state -> 2")
                            when (settingViewModel.realNameInfo.value?.data?.realPersonStatus) {
                                0, 1 -> {
                                    RealNameAuthActivity.start(this, settingViewModel.realNameInfo.value!!.data!!.realPersonSwitch)
                                }
                                2 -> {
                                    RealNameAuthActivity.startWithNameAndCard(this, settingViewModel.realNameInfo.value!!.data!!.name, settingViewModel.realNameInfo.value!!.data!!.idNum, settingViewModel.realNameInfo.value!!.data!!.realPersonSwitch)
                                }

                            }
                        }
                    }
                } else {
                    Timber.e("check certify switch failure")
                }
            })
        }
        // Opens teenager mode with false and records the click under this label and code.
        binding.footerLayout.onClick {
            TeenagerActivity.start(this, false)
            trackClick("青少年模式入口点击", "5.35.0.1.238")
        }
        binding.bottomLayout.onClick {
            // Checks connectivity first. When offline, only a toast is shown and nothing is
            // launched.
            if (Connectivity.isConnected(this@AccountSecurityActivity)) {
                PhoneBindingInfoActivity.start(this)
            } else {
                toast(R.string.connection_error)
            }
        }
        binding.topLayout.onClick {
            if (Connectivity.isConnected(this@AccountSecurityActivity)) {
                AccountRiskWarnActivity.start(this)
            } else {
                toast(R.string.connection_error)
            }
        }
        // Registered once, it fires on every realNameInfo update that checkRealNameInfo produces
        // from onPostInit or onResume.
        settingViewModel.realNameInfo.observe(this, RealNameInfoObserver())
    }

    /**
     * Initial load of both the phone-binding subtitle and the real-name title.
     */
    override fun onPostInit(savedInstanceState: Bundle?) {
        super.onPostInit(savedInstanceState)
        checkBindPhone()
        settingViewModel.checkRealNameInfo()
    }

    override fun onResume() {
        super.onResume()
        // Skipped on the first resume to avoid repeating the queries just made in onPostInit.
        if (isLoadDataCompleted) {
            checkBindPhone()
            settingViewModel.checkRealNameInfo()
        }
        isLoadDataCompleted = true
    }

    private inner class RealNameInfoObserver : Observer<DataResult<RealNameAccount.GetRealNameInfoResp>> {
        override fun onChanged(data: DataResult<RealNameAccount.GetRealNameInfoResp>) {
            // The label reads verified in grey for switch 0 or 1 with status 1 or 2, and for
            // switch 2 with status 2. It reads unverified in red for status 0, or for switch 2
            // with status 1. Unlisted values leave the text as it was. A failed result, or one
            // with no name, always shows unverified.
            if (data.success && data.data.hasName()) {
                when (settingViewModel.realNameInfo.value?.data?.realPersonSwitch) {
                    0, 1 -> {
                        Timber.d("real name state -> %d", settingViewModel.realNameInfo.value?.data?.realPersonSwitch)
                        when (settingViewModel.realNameInfo.value?.data?.realPersonStatus) {
                            // For example, switch 1 with status 0 lands here and shows unverified
                            // in red.
                            0 -> {
                                binding.titleText.setText(R.string.user_setting_un_authentication)
                                binding.titleText.setTextColor(ContextCompat.getColor(this@AccountSecurityActivity, R.color.color_FE4646))
                            }
                            1, 2 -> {
                                binding.titleText.setText(R.string.user_setting_authentication)
                                binding.titleText.setTextColor(ContextCompat.getColor(this@AccountSecurityActivity, R.color.color_black_p50))
                            }
                        }
                    }
                    2 -> {
                        Timber.d("real name state -> 2")
                        when (settingViewModel.realNameInfo.value?.data?.realPersonStatus) {
                            0, 1 -> {
                                binding.titleText.setText(R.string.user_setting_un_authentication)
                                binding.titleText.setTextColor(ContextCompat.getColor(this@AccountSecurityActivity, R.color.color_FE4646))
                            }
                            2 -> {
                                binding.titleText.setText(R.string.user_setting_authentication)
                                binding.titleText.setTextColor(ContextCompat.getColor(this@AccountSecurityActivity, R.color.color_black_p50))
                            }

                        }
                    }
                }
            } else {
                binding.titleText.setText(R.string.user_setting_un_authentication)
                binding.titleText.setTextColor(ContextCompat.getColor(this@AccountSecurityActivity, R.color.color_FE4646))
            }
        }
    }

    /**
     * Each call adds a new observer on a fresh bind-state query.
     */
    private fun checkBindPhone() {
        val userId = UserManager.getInstance().currentUserId
        // -1 marks no current user. The query is skipped and the subtitle keeps its previous text.
        if (userId == -1L) {
            return
        }
        walletViewModel.checkAccountBindState(userId).observe(this, Observer {
            // Counts as bound only when the call succeeded, data is present, a bound phone is set
            // and the number is non-empty. Anything else shows the empty-binding text in red.
            if (it.success && it.data != null && it.data!!.hasBindPhone() && !TextUtils.isEmpty(it.data!!.bindPhone)) {
                binding.subtitleText.setText(R.string.user_setting_bind)
                binding.subtitleText.setTextColor(ContextCompat.getColor(this@AccountSecurityActivity, R.color.color_black_p50))
            } else {
                binding.subtitleText.setText(R.string.user_setting_bind_empty)
                binding.subtitleText.setTextColor(ContextCompat.getColor(this@AccountSecurityActivity, R.color.color_FE4646))
            }
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AccountSecurityActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Delivered on the main thread so finish can run directly when a logout is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logoutEvent(event: LogoutEvent?) {
        finish()
    }
}
