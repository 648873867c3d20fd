/*
 * Runs when the dialog is confirmed: it closes the dialog, sets isConfirm so the next button tap
 * submits instead of validating, changes the button label and shows a hint toast.
 */
package com.valletro.zalrivo.pay.ui

import com.valletro.zalrivo.common.widget.dialog.ConfirmSingleBottomDialog
import com.valletro.zalrivo.pay.R
import kotlinx.android.synthetic.main.activity_cash.*

class ConfirmDialogClickListener(private val cashActivity: CashActivity) : ConfirmSingleBottomDialog.OnClickListener {

    override fun clickConfirm() {
        cashActivity.confirmDialog?.dismiss()
        cashActivity.isConfirm = true
        cashActivity.tvConfirm.text = cashActivity.getString(R.string.identity_confirm_again)
        cashActivity.toast(R.string.identity_toast)
    }
}
