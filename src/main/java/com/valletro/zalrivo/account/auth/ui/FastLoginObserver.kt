/*
 * Reacts to a Boolean login outcome for one account. On true, it makes that account the current
 * one, sets the switched-account result on the activity, stores the account's third-party avatar
 * and nickname, and finishes the activity. On false, it only logs.
 */
package com.valletro.zalrivo.account.auth.ui

import androidx.lifecycle.Observer
import com.valletro.zalrivo.common.data.manager.AccountManager
import com.valletro.zalrivo.common.data.model.Account
import com.valletro.zalrivo.common.data.share.SharedPreferenceUtils
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.LogInfo

/**
 * milink快速登录观察者
 */
class FastLoginObserver(private val activity: BindingActivity, private val account: Account) :
    Observer<Boolean> {
    override fun onChanged(loginSuccess: Boolean) {
        LogInfo.logTagged("BindingActivity", "startFastLogin login changed: $loginSuccess")
        if (loginSuccess) {
            LogInfo.logTagged("BindingActivity", "绑定账号之后， milink登录成功")
            AccountManager.getInstance().setCurrentAccount(account)
            // The result is set before finish() so that the caller receives
            // RESULT_ACCOUNT_SWITCHED together with the activity's own intent.
            activity.setResult(SignInCnActivity.RESULT_ACCOUNT_SWITCHED, activity.intent)
            //存储第三方的头像和昵称
            SharedPreferenceUtils.put(
                AppContextProvider.getContext(),
                "third_${account.userId}",
                "third_avator",
                account.thirdPartyAvatar
            )
            // Both values use the same name argument built from the user id, so user 42 writes to
            // third_42. The keys third_avator and third_nickname keep them apart.
            SharedPreferenceUtils.put(
                AppContextProvider.getContext(),
                "third_${account.userId}",
                "third_nickname",
                account.thirdPartyNickName
            )
            activity.finish()
        } else {
            LogInfo.logTagged("BindingActivity", "绑定账号之后， milink登录失败")
        }
    }
}
