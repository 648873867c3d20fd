/*
 * Handles the submit result: on success it shows a toast, finishes CashActivity and opens
 * CashIntroduceActivity with the field values; on failure it shows the message and keeps the form
 * open.
 */
package com.valletro.zalrivo.pay.ui

import androidx.lifecycle.Observer
import com.zalrivo.model.pb.Account
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import kotlinx.android.synthetic.main.activity_cash.*

/**
 * 提交结果
 */
class SubmitResultObserver(private val cashActivity: CashActivity) : Observer<DataResult<Account.UpdateUserIdentityRsp>> {
    override fun onChanged(it: DataResult<Account.UpdateUserIdentityRsp>) {
        if (it.isSuccess) {
            cashActivity.toast("提交成功")
            // finish() only asks for the activity to close, so the views still hold the text that
            // is read just below.
            cashActivity.finish()
            // 跳转
            CashIntroduceActivity.Companion.start(cashActivity,
                    cashActivity.etName.text.toString(), cashActivity.etCard.text.toString(),
                    cashActivity.etBank.text.toString(), cashActivity.etPhone.text.toString())
        } else {
            cashActivity.toast(it.message)
        }
    }
}
