/*
 * Reacts to the game-center login result. On success it refreshes the pay SDK token from the
 * current account and creates the order. On failure it either hands over to token-expiry handling
 * or shows a toast and closes the activity.
 */
package com.valletro.zalrivo.ui.user.dress

import androidx.lifecycle.Observer
import com.zalrivo.model.pb.account.GameLogin
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.AccountManager
import com.valletro.zalrivo.common.utils.LogInfo
import com.xiaomi.mipay.core.TokenManager

internal class DressUpLoginObserver(private val activity:DressUpPayActivity) : Observer<DataResult<*>> {
    override fun onChanged(it: DataResult<*>?) {
        if (null == it) {
            DressUpPayActivity.showErrorToast(activity, "未知错误")
            activity.finish()
            return
        }
        if (it.success) {
            val account = AccountManager.getInstance().currentAccount
            // With no current account, userId.toString() yields the text "null", while openId and
            // session are passed as null.
            TokenManager.updateToken(account?.userId.toString(), account?.openId, account?.session)
            DressUpPayActivity.createOrder(activity)
        } else {
            val rsp = it.data as GameLogin.BsdSdkGetOpenIdRsp?
            if (null != rsp && rsp.retCode == 4004) {
                LogInfo.log("DressUpPayActivity loginGameCenter error 4004")
                activity.hideLoading()
                DressUpPayActivity.observeTokenExpired(activity)
                return
            }
            LogInfo.log("DressUpPayActivity loginGameCenter error code=" + it.code)
            DressUpPayActivity.showErrorToast(activity, it.message)
            activity.finish()
        }
    }

}
