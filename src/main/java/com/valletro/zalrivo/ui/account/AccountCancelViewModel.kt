package com.valletro.zalrivo.ui.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mi.milink.sdk.aidl.PacketData
import com.zalrivo.model.pb.Account
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.rpc.milink.SimpleResponseListener
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator

/**
 * The account-cancel screens' view model (missing from the tree; written from AccountRiskWarnActivity and
 * AccountVerifyActivity): the check whether the account may be cancelled, and the cancellation itself.
 */
class AccountCancelViewModel : ViewModel() {
    private val verifyLiveData = MutableLiveData<DataResult<Account.VerifyAccountCancellationRsp>>()
    private val cancelLiveData = MutableLiveData<DataResult<Account.AccountCancellationRsp>>()

    fun verifyResult(): LiveData<DataResult<Account.VerifyAccountCancellationRsp>> = verifyLiveData

    fun cancelResult(): LiveData<DataResult<Account.AccountCancellationRsp>> = cancelLiveData

    /** zalrivo.account.accountcancellation with the code sent to the bound phone. */
    fun cancelAccount(captcha: String) {
        val req = Account.AccountCancellationReq.newBuilder()
                .setUid(UserManager.getInstance().currentUserId)
                .setCaptcha(captcha)
                .build()
        val packetData = PacketData().apply {
            data = req.toByteArray()
            command = "zalrivo.account.accountcancellation"
        }
        MilinkServiceLocator.getInstance().send(packetData,
                object : SimpleResponseListener<Account.AccountCancellationRsp>(Account.AccountCancellationRsp.PARSER) {
                    // The reply carries no result code: an answer is a success.
                    override fun getRetCode(rsp: Account.AccountCancellationRsp) = 0

                    override fun onSuccess(rsp: Account.AccountCancellationRsp) {
                        cancelLiveData.value = DataResult.success(rsp)
                    }

                    override fun onFailed(retCode: Int, rsp: Account.AccountCancellationRsp?, defErrorMsg: String) {
                        cancelLiveData.value = DataResult.failureWithCode(retCode, defErrorMsg)
                    }
                })
    }

    /** zalrivo.account.verifyaccountcancellation: what still stands in the way of a cancellation. */
    class AccountCancelResponseListener(private val model: AccountCancelViewModel) :
            SimpleResponseListener<Account.VerifyAccountCancellationRsp>(Account.VerifyAccountCancellationRsp.PARSER) {
        // The reply carries no result code: an answer is a success.
        override fun getRetCode(rsp: Account.VerifyAccountCancellationRsp) = 0

        override fun onSuccess(rsp: Account.VerifyAccountCancellationRsp) {
            model.verifyLiveData.value = DataResult.success(rsp)
        }

        override fun onFailed(retCode: Int, rsp: Account.VerifyAccountCancellationRsp?, defErrorMsg: String) {
            model.verifyLiveData.value = DataResult.failureWithCode(retCode, defErrorMsg)
        }
    }
}
