/*
 * Collects a name, card number, bank and phone for adding a withdrawal bank card, and submits them
 * in two steps. The first tap on tvConfirm runs confirm(), which checks the fields through
 * CashViewModel and shows a dialog. Confirming the dialog sets isConfirm, so the next tap runs
 * update(), which submits the fields. SubmitResultObserver handles the submit result. The second
 * start overload can prefill the fields through Intent extras.
 */
package com.valletro.zalrivo.pay.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.valletro.zalrivo.common.base.BaseMessageActivity
import com.valletro.zalrivo.common.widget.dialog.ConfirmSingleBottomDialog
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.pay.R
import com.valletro.zalrivo.pay.viewmodel.CashViewModel
import com.xiaomi.gamecenter.sdk.ClickUtils
import kotlinx.android.synthetic.main.activity_cash.*

/**
 * 提现：新增银行卡
 */
class CashActivity : BaseMessageActivity() {

    // Assigned in onCreate, and update and confirm read it, so they must not run before onCreate.
    private lateinit var viewModel: CashViewModel
    // Built once in onCreate and reused on every confirm() call.
    var confirmDialog: ConfirmSingleBottomDialog? = null
    // False means a tap validates, true means a tap submits; only ConfirmDialogClickListener sets
    // it, and nothing here sets it back to false.
    var isConfirm = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash)

        viewModel = ViewModelProviders.of(this).get(
                CashViewModel::class.java)

        confirmDialog = ConfirmSingleBottomDialog(this)


        val confirm: TextView = tvTipDesc
        confirm.text = Html.fromHtml("提现需要完成身份校验，并绑定银行卡。请保证您填写的<font " + "color='#8C75FF'><b>身份证号、手机号、银行卡号均在本人名下</b></font>，否则无法提现")

        // When started through start(context), no extras are put, so each getStringExtra here
        // returns null.
        etName.setText(intent?.getStringExtra(KEY_PARAMS_NAME))
        etCard.setText(intent?.getStringExtra(KEY_PARAMS_CARD))
        etBank.setText(intent?.getStringExtra(KEY_PARAMS_BANK))
        etPhone.setText(intent?.getStringExtra(KEY_PARAMS_PHONE))

        ClickUtils.setOnSingleClickListener(tvConfirm, ConfirmButtonClickAction(this))

    }

    companion object {
        private const val KEY_PARAMS_NAME = "key_params_name"
        private const val KEY_PARAMS_CARD = "key_params_card"
        private const val KEY_PARAMS_BANK = "key_params_bank"
        private const val KEY_PARAMS_PHONE = "key_params_phone"

        fun start(context: Context) {
            context.startActivity(Intent(context, CashActivity::class.java))
        }

        /**
         * Any argument may be null; each one is stored under its key and read back in onCreate.
         */
        fun start(context: Context, name: String?, card: String?, bank: String?, phone: String?) {
            val intent = Intent(context, CashActivity::class.java)
            intent.putExtra(KEY_PARAMS_NAME, name)
            intent.putExtra(KEY_PARAMS_CARD, card)
            intent.putExtra(KEY_PARAMS_BANK, bank)
            intent.putExtra(KEY_PARAMS_PHONE, phone)
            context.startActivity(intent)
        }

        /**
         * Reads the fields at call time and attaches a new SubmitResultObserver to the returned
         * LiveData, with the activity as lifecycle owner.
         */
        fun update(activity: CashActivity) {
            activity.viewModel.submit(activity.etName.text.toString(), activity.etCard.text.toString(),
                    activity.etBank.text.toString(), activity.etPhone.text.toString()).observe(activity,
                    SubmitResultObserver(activity))
        }

        /**
         * If the check fails, isConfirm stays false, so the next tap validates again.
         */
        fun confirm(activity: CashActivity) {
            // 检查账号是否属于本人名下
            if (activity.viewModel.checkOwnership(activity.etName.text.toString(), activity.etCard.text.toString(),
                            activity.etBank.text.toString(), activity.etPhone.text.toString())) {
                val spanned = Html.fromHtml("此处填写的 " +
                        "<font color='#000000'><b>银行卡号与手机号必须属于本人名下</b></font>，否则会因校验失败导致无法提现！<br/><br/> 为确保顺利体现，请再次确认您的 <font color='#000000'><b>身份信息与银行卡号</b></font>  并提交身份验证")
                // 埋点
                AppEventTrack.getInstance().trackExpose("5.39.0.1.274", HashMap<String, String>())
                // 拨出二次弹框
                activity.confirmDialog?.show("温馨提示", spanned)
                // This listener moves the activity into the submit state.
                activity.confirmDialog?.setClickListener(ConfirmDialogClickListener(activity))
            } else {
                // 校验未通过，提示错误信息
                activity.toast(activity.viewModel.errorMessage)
            }
        }
    }
}
