/*
 * Shows the current user's wallet balances and sends the recharge, income-detail, exchange and
 * withdraw buttons to their screens. Balances reload through the view model on every resume, while
 * a single config fetch in onCreate decides whether the withdraw and exchange buttons are visible.
 * Withdraw runs as a chain: loading is shown and phone binding is checked. An unbound user is sent
 * to bind a phone with request code 22. A bound user, directly or through onActivityResult, goes
 * on to the identity lookup, which hides loading and opens a cash screen.
 */
package com.valletro.zalrivo.pay.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Account
import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.account.Account.CheckAccountBindStateRsp
import com.valletro.zalrivo.account.auth.ui.BindingPhoneActivity
import com.valletro.zalrivo.common.base.CustomRouteActivity
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.router.EnterRechargeSource
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.MemberUtils
import com.valletro.zalrivo.pay.R
import com.valletro.zalrivo.pay.viewmodel.WalletViewModel
import com.xiaomi.gamecenter.sdk.clickWithTrigger
import xiaomi.publicview.loadingandretry.LoadingAndRetryManager
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener

class WalletActivity : CustomRouteActivity() {
    /**
     * Both are set in onCreate before any listener or observer can reach them.
     */
    private lateinit var viewModel: WalletViewModel
    private lateinit var loadingAndRetryManager: LoadingAndRetryManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        viewModel = ViewModelProviders.of(this).get(WalletViewModel::class.java)
        // Wraps the content layout so loadData can switch it between loading, retry and content
        // states; LoadingRetryListener wires the retry view's button.
        loadingAndRetryManager = LoadingAndRetryManager.generate(findViewById<LinearLayout>(R.id.content), LoadingRetryListener(this))

        findViewById<TextView>(R.id.tvRechargeCoin).clickWithTrigger {
            RechargeActivity.startWithRoomId(this, Constant.GoodsType.GT_GOLD, EnterRechargeSource.WALLET)
        }

        findViewById<TextView>(R.id.tvRechargeDiamond).clickWithTrigger {
            RechargeActivity.startWithRoomId(this, Constant.GoodsType.GT_DIAMOND, EnterRechargeSource.WALLET)
            trackClick("充值", "5.24.0.1.143")
        }

        findViewById<TextView>(R.id.tvOrderIncomeDetail).clickWithTrigger {
            BillListH5Activity.Companion.openIncomeBill(this)
        }

        findViewById<TextView>(R.id.tvExchange).clickWithTrigger {
            trackClick("我的钱包页我的收入模块兑换按钮点击", "5.24.1.1.265")
            ChangeDiamondToCoinActivity.start(this)
        }

        // Loading stays up across the asynchronous bind check; every branch of
        // CheckBindPhoneObserver and of checkIdentityInfo's observer calls hideLoading before it
        // returns or navigates.
        findViewById<TextView>(R.id.tvCash).clickWithTrigger {
            showLoading()
            trackClick("我的钱包页我的收入模块提现按钮点击", "5.24.1.1.266")
            checkBindPhone()
        }

        // Config is fetched once per creation, unlike the wallet, which reloads in onResume.
        viewModel.getWalletConfig().observe(this, WalletConfigObserver(this))
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes balances after returning from the recharge, exchange or
        // withdraw screens.
        loadData()
    }

    private fun checkBindPhone() {
        val userId = UserManager.getInstance().currentUserId
        viewModel.checkAccountBindState(userId).observe(this, CheckBindPhoneObserver(this))
    }

    /**
     * Called only once a bound phone is confirmed. A successful lookup passes the stored identity
     * and phone to CashIntroduceActivity; a failure or null data falls back to CashActivity.
     */
    private fun checkIdentityInfo() {
        viewModel.getUserIdentity().observe(this, Observer {
            hideLoading()

            if (it.isSuccess() && it.data != null) {
                val realName = it.data.realName
                val idNumber = it.data.idNumber
                val bankCardNumber = it.data.bankCardNumber
                CashIntroduceActivity.Companion.start(this, realName, idNumber, bankCardNumber, it.data.phoneNumber)
            } else {
                CashActivity.start(this)
            }
        })
    }

    private fun loadData() {
        // Each load first covers the content, so a failed reload hides stale balances behind the
        // retry view.
        loadingAndRetryManager.loadingAndRetryLayout.showLoading()

        val userId = UserManager.getInstance().currentUserId
        viewModel.getWallet(userId).observe(this, Observer {
            // A missing wallet is handled like a failed call: the retry view is shown together
            // with the server message.
            if (!it.isSuccess() || it.data == null || it.data.wallet == null) {
                loadingAndRetryManager.loadingAndRetryLayout.showRetry()
                toast(it.message)
                return@Observer
            }
            loadingAndRetryManager.loadingAndRetryLayout.showContent()

            val wallet = it.data.wallet
            // With cashback enabled, the cashback amounts are folded into the displayed balances
            // and the description repeats the cashback diamond share. Otherwise only the plain
            // balances are shown, and any cashback diamonds are described with the frozen string.
            if (wallet.cashbackDiamondEnabled) {
                //返利模式：余额含返利部分，描述中单独显示返利钻石
                val totalBackBalance = wallet.goldBalance + wallet.cashbackGoldBalance
                findViewById<TextView>(R.id.tvCoin).text = MemberUtils.formatDouble(totalBackBalance.toDouble() / 100)
                val totalUnfrozenBackBalance = wallet.diamondBalance + wallet.cashbackDiamondBalance
                findViewById<TextView>(R.id.tvDiamond).text = MemberUtils.formatDouble(totalUnfrozenBackBalance.toDouble() / 10)

                val description = getString(R.string.diamond_des_back, MemberUtils.formatDouble((wallet.cashbackDiamondBalance) / 10.toDouble()))
                val ssb = SpannableStringBuilder(description)
                findViewById<TextView>(R.id.tvDiamondDesc).text = ssb
            } else {
                findViewById<TextView>(R.id.tvCoin).text = MemberUtils.formatDouble(wallet.goldBalance.toDouble() / 100)
                findViewById<TextView>(R.id.tvDiamond).text = MemberUtils.formatDouble(wallet.diamondBalance.toDouble() / 10)
                // A zero cashback diamond balance uses the plain description; 15 cashback diamonds
                // instead fills the frozen string with 1.5.
                val description = if (wallet.cashbackDiamondBalance == 0L) {
                    getString(R.string.diamond_des)
                } else {
                    getString(R.string.diamond_des_back_frozen, MemberUtils.formatDouble((wallet.cashbackDiamondBalance) / 10.toDouble()))
                }
                findViewById<TextView>(R.id.tvDiamondDesc).text = description
            }
            // Withdrawable income uses the same divisors in both modes.
            findViewById<TextView>(R.id.tvOrderIncome).text = MemberUtils.formatDouble(wallet.withdrawableGoldBalance.toDouble() / 100)
            findViewById<TextView>(R.id.tvRewardIncome).text = MemberUtils.formatDouble(wallet.withdrawableDiamondBalance.toDouble() / 10)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 22 is the request code CheckBindPhoneObserver passes, so only a completed phone binding
        // resumes the withdraw flow; any other result leaves the page unchanged.
        if (requestCode == 22
                && resultCode == BindingPhoneActivity.RESULT_BOUND) {
            //绑定成功
            checkIdentityInfo()
        }
    }

    /**
     * A nested class rather than an inner one, so it holds the activity explicitly; the retry
     * button re-runs loadData, which shows the loading view again.
     */
    class LoadingRetryListener(private val activity: WalletActivity) : OnLoadingAndRetryListener() {
        override fun setRetryEvent(retryView: View?) {
            retryView?.findViewById<TextView>(R.id.refresh_btn)?.clickWithTrigger {
                activity.loadData()
            }
        }
    }

    class CheckBindPhoneObserver(private val activity: WalletActivity) : Observer<DataResult<CheckAccountBindStateRsp>> {
        override fun onChanged(result: DataResult<CheckAccountBindStateRsp>) {
            if (result.isSuccess()) {
                // A phone counts as bound only when the flag is set and the number is non-empty;
                // both other cases send the user to bind one.
                if (result.data.hasBindPhone()) {
                    val phone = result.data.bindPhone
                    if (!TextUtils.isEmpty(phone)) {
                        activity.checkIdentityInfo()
                    } else {
                        activity.hideLoading()
                        BindingPhoneActivity.startForResult(activity, 22, 23)
                    }
                } else {
                    activity.hideLoading()
                    BindingPhoneActivity.startForResult(activity, 22, 23)
                }
            } else {
                // A failed check ends the withdraw attempt with the server message and no
                // navigation.
                activity.hideLoading()
                activity.toast(result.message)
            }
        }
    }

    class WalletConfigObserver(private val activity: WalletActivity) : Observer<DataResult<Account.GetWalletConfigRsp>> {
        override fun onChanged(result: DataResult<Account.GetWalletConfigRsp>?) {
            // A failure or missing data hides both withdraw and exchange, so those buttons appear
            // only when the config enables them.
            if (result?.isSuccess() != true || result.data == null) {
                activity.findViewById<TextView>(R.id.tvCash).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tvExchange).visibility = View.GONE
                return
            }
            LogInfo.log("enableWithdraw = ${result.data.enableWithdraw}," +
                    "enableExchange = ${result.data.enableExchange}")
            if (result.data.enableWithdraw) {
                activity.findViewById<TextView>(R.id.tvCash).visibility = View.VISIBLE
            } else {
                activity.findViewById<TextView>(R.id.tvCash).visibility = View.GONE
            }

            if (result.data.enableExchange) {
                activity.findViewById<TextView>(R.id.tvExchange).visibility = View.VISIBLE
            } else {
                activity.findViewById<TextView>(R.id.tvExchange).visibility = View.GONE
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, WalletActivity::class.java))
        }
    }
}
