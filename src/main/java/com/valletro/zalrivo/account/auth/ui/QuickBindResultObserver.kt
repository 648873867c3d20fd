/*
 * Turns a quick-bind DataResult into the next step. On success, the bound account is passed to
 * startFastLogin. On a null result or a failure, the quick-bind state is reset, and a failure also
 * hides loading and shows a toast.
 */
package com.valletro.zalrivo.account.auth.ui

import androidx.lifecycle.Observer
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.model.Account
import com.valletro.zalrivo.common.utils.LogInfo

/**
 * 快速绑定结果观察者
 */
class QuickBindResultObserver(private val activity: BindingActivity) : Observer<DataResult<Account>> {
    override fun onChanged(dataResult: DataResult<Account>?) {
        if (dataResult == null) {
            BindingActivity.resetQuickBind(activity)
            return
        }
        if (dataResult.isSuccess) {
            LogInfo.logTagged("BindingActivity", "手机号验证成功，开始milink登录")
            BindingActivity.startFastLogin(activity, dataResult.data)
        } else {
            activity.hideLoading()
            BindingActivity.resetQuickBind(activity)
            // Codes 6043 and 6012 show a fixed already-bound message instead of the result's own
            // message, which is still logged below.
            if (dataResult.code == 6043 || dataResult.code == 6012) {
                activity.toast("此手机号已绑定账号，绑定失败", false)
            } else {
                activity.toast(dataResult.message)
            }
            LogInfo.logTagged("BindingActivity", dataResult.message)
        }
    }
}
