/*
 * Runs a screen where the user converts a withdrawable diamond balance into coins; one stored unit
 * of balance is a tenth of a displayed unit. At start the wallet is fetched, and its balance is
 * pushed into the diamondBalance LiveData. An observer on that LiveData updates the displayed
 * balance and clears the amount field. The exchange button checks the typed amount against the
 * balance, then asks the user to confirm. After confirmation it submits the exchange; success
 * broadcasts an event, refreshes coins and closes the screen, and failure reloads the wallet.
 */
package com.valletro.zalrivo.pay.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalrivo.model.pb.Constant
import com.valletro.zalrivo.common.base.BaseMessageViewDataActivity
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.utils.KeyboardUtils
import com.valletro.zalrivo.common.utils.MemberUtils
import com.valletro.zalrivo.common.widget.dialog.ConfirmBottomDialog
import com.valletro.zalrivo.pay.R
import com.valletro.zalrivo.pay.data.eventbean.EventChangeDiamondToCoin
import com.valletro.zalrivo.pay.viewmodel.ChangeDiamondToCoinViewModel
import com.valletro.zalrivo.pay.viewmodel.RechargeViewModel
import com.valletro.zalrivo.pay.viewmodel.WalletViewModel
import com.xiaomi.gamecenter.sdk.ActivityChangeDiamondToCoinBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import qiu.niorgai.StatusBarCompat
import xiaomi.publicview.loadingandretry.LoadingAndRetryManager
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener

class ChangeDiamondToCoinActivity : BaseMessageViewDataActivity<ActivityChangeDiamondToCoinBinding>() {

    private var loadingManager: LoadingAndRetryManager? = null
    private var changeDiamondToCoinViewModel: ChangeDiamondToCoinViewModel? = null
    private var rechargeViewModel: RechargeViewModel? = null
    private var confirmDialog: ConfirmBottomDialog? = null
    private var walletViewModel: WalletViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_change_diamond_to_coin
    }

    override fun onPreInit(savedInstanceState: Bundle?) {
        super.onPreInit(savedInstanceState)
        StatusBarCompat.a(this)
        StatusBarCompat.b(this)
    }

    /**
     * Fills all three view-model fields before any listener reads them; returning true lets the
     * binding go ahead.
     */
    override fun shouldInitBinding(): Boolean {
        changeDiamondToCoinViewModel = ViewModelProviders.of(this).get(ChangeDiamondToCoinViewModel::class.java)
        walletViewModel = ViewModelProviders.of(this).get(WalletViewModel::class.java)
        rechargeViewModel = ViewModelProviders.of(this).get(RechargeViewModel::class.java)
        return true
    }

    override fun initListeners() {
        // Runs on every balance change, including the first wallet load. It shows the stored value
        // divided by 10, so 1234 is shown as 123.4. It also clears the typed amount, which resets
        // the bound amount to 0 through the TextWatcher.
        changeDiamondToCoinViewModel?.diamondBalance?.observe(this, Observer {
            val c = it?.toDouble()?.div(10)
            binding.setBalance(MemberUtils.formatDouble(c))
            binding.etChangeNum.setText("")
        })

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvIncomeDetail.setOnClickListener {
            BillListH5Activity.Companion.openIncomeBill(this)
            trackClick("收入明细", "5.24.0.1.144")
        }

        binding.etChangeNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotEmpty() == true) {
                    binding.etChangeNum.textSize = 33.3f
                } else {
                    binding.etChangeNum.textSize = 18f
                }
                // Non-numeric or overflowing text binds as 0 rather than throwing.
                val value = s.toString().toLongOrNull() ?: 0L
                binding.setAmount(value)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        binding.tvChange.setOnClickListener {
            KeyboardUtils.hideKeyboard(this, binding.etChangeNum)
            // an empty amount counts as zero
            val change = (binding.etChangeNum.text.trim().toString().toLongOrNull() ?: 0L) * 10
            val balance = changeDiamondToCoinViewModel?.diamondBalance?.value ?: 0L
            // The balance check comes before the minimum check, so an amount that is both too
            // large and too small shows only the first toast. 1000 stored units is the smallest
            // accepted value, which is 100 typed units.
            if (change > balance) {
                toast("喵粮余额不足")
            } else if (change.toFloat() < 1000f) {
                toast("最低兑换100喵币")
            } else {
                trackClick("兑换按钮点击", "5.29.0.1.221")
                showConfirmDialog(change)
            }
        }

        binding.tvChangeAll.setOnClickListener {
            // Uses integer division, so a stored balance of 1234 fills in 123 and drops the
            // remainder.
            binding.etChangeNum.setText((changeDiamondToCoinViewModel?.diamondBalance?.value?.div(10)).toString())
            // Moves the cursor to the end of the newly set text after a 30 ms delay.
            mHandler.postDelayed({
                if (mHandler != null && mHandler.activityRef != null && mHandler.activityRef.get() != null && binding.etChangeNum != null) {
                    binding.etChangeNum.setSelection(binding.etChangeNum.text.toString().length)
                }
            }, 30)
        }
    }

    override fun initViews() {
        confirmDialog = ConfirmBottomDialog(this)
        // Wraps llContent so it can switch between loading, retry and content states; the retry
        // button reloads the wallet.
        loadingManager = LoadingAndRetryManager.create(binding.llContent, object : OnLoadingAndRetryListener() {
            override fun generateRetryLayoutId(): Int {
                return R.layout.layout_changediamondtocoin_error_retry
            }

            override fun setRetryEvent(view: View?) {
                val retry = view?.let { it.findViewById<View>(R.id.tv_retry) as TextView }
                retry?.setOnClickListener {
                    retryLoadGoldBalance()
                }
            }
        })
    }

    /**
     * Receives the amount in stored units and shows it divided by 10 in the prompt, so 1500 is
     * shown as 150. The listener is set again on each call, so the latest amount is the one
     * confirmed.
     */
    private fun showConfirmDialog(change: Long) {
        confirmDialog?.show("确认兑换${change / 10}喵币么?", "喵粮兑换成喵币后不可提现、结算")
        confirmDialog?.setClickListener(object : ConfirmBottomDialog.OnClickListener {
            override fun clickCancel() {
                confirmDialog?.dismiss()
            }

            override fun clickConfirm() {
                confirmDialog?.dismiss()
                trackClick("确认兑换按钮点击", "5.29.0.1.229")
                diamondChangeToCoin(change)
            }
        })
    }

    private fun diamondChangeToCoin(change: Long) {
        showLoading(false)
        // Sends the stored-unit amount, not the displayed one.
        changeDiamondToCoinViewModel?.exchangeIncome(change, Constant.PaymentCurrency.PC_DIAMOND)?.observe(this,
                Observer {
                    hideLoading()
                    it?.let {
                        if (it.isSuccess) {
                            if (it.data != null) {
                                // Posting this event also reaches this activity's own
                                // refreshDiamond, which updates diamondBalance before finish
                                // closes the screen.
                                EventBus.getDefault().post(EventChangeDiamondToCoin(it.data!!.availableIncome, it.data!!.walletBalance))
                            }
                            rechargeViewModel?.fetchCoins()
                            toast("兑换成功")
                            finish()
                        } else {
                            // On failure the wallet is reloaded, so the balance shown again comes
                            // from the server.
                            retryLoadGoldBalance()
                            toast(it.message)
                        }
                    }
                })
    }

    /**
     * Loads the wallet for the current user. A null response, an unsuccessful result or a missing
     * wallet shows the retry layout, whose button calls this method again. On success the
     * withdrawable diamond balance goes into diamondBalance, which drives the observer in
     * initListeners.
     */
    private fun retryLoadGoldBalance() {
        loadingManager?.loadingAndRetryLayout?.showLoading()
        walletViewModel?.getWallet(UserManager.getInstance().currentUserId)?.observe(this, Observer {
            val data = it?.data
            if (it == null || !it.isSuccess || data == null || !data.hasWallet()) {
                loadingManager?.loadingAndRetryLayout?.showRetry()
            } else {
                loadingManager?.loadingAndRetryLayout?.showContent()
                changeDiamondToCoinViewModel?.diamondBalance?.value = data.wallet.withdrawableDiamondBalance
            }
        })
    }

    override fun onPostInit(savedInstanceState: Bundle?) {
        super.onPostInit(savedInstanceState)
        // Runs the first wallet load after setup, once the loading manager from initViews exists.
        retryLoadGoldBalance()
    }

    /**
     * Opts this screen into EventBus, which refreshDiamond needs in order to receive events.
     */
    override fun needEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDiamond(eventComboGoldChanged: EventChangeDiamondToCoin?) {
        eventComboGoldChanged?.let { event ->
            changeDiamondToCoinViewModel?.diamondBalance?.let {
                it.value = event.diamondBalance
            }
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ChangeDiamondToCoinActivity::class.java)
            context.startActivity(intent)
        }
    }
}
