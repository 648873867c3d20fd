package app.shared.main.me.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.model.DataResult
import com.valletro.zalrivo.common.rpc.milink.SimpleResponseListener
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator
import com.zalrivo.model.pb.Account

/**
 * The real-name form's checks (missing from the tree; written from me/activity/RealNameAuthActivity): a
 * name of letters, an 18-character ID card number (17 digits, then a digit or X), and the form's submit, whose
 * result the screen waits on. The name and number go to the server as the user's identity
 * (zalrivo.account.updateuseridentity), which zalrivo.user.getuserrealnameinfo then reads back.
 */
class RealNameAuthViewModel : ViewModel() {
    private val result = MutableLiveData<DataResult<Any>>()

    val nameErrorMessage: String get() = ToastUtils.getString(R.string.real_name_error_name)

    val idCardErrorMessage: String get() = ToastUtils.getString(R.string.real_name_error_id_card)

    fun resultLiveData(): LiveData<DataResult<Any>> = result

    fun validateName(name: String): Boolean = name.isNotBlank() && name.all { it.isLetter() || it == '·' }

    fun validateIdCard(card: String): Boolean = card.matches(Regex("\\d{17}[\\dXx]"))

    fun submit(name: String, card: String) {
        val req = Account.UpdateUserIdentityReq.newBuilder()
                .setUid(UserManager.getInstance().currentUserId)
                .setRealName(name.trim())
                .setIdNumber(card.trim())
                .build()
        MilinkServiceLocator.getInstance().send("zalrivo.account.updateuseridentity",
                object : SimpleResponseListener<Account.UpdateUserIdentityRsp>(Account.UpdateUserIdentityRsp.PARSER) {
                    override fun getRetCode(rsp: Account.UpdateUserIdentityRsp) = rsp.retCode

                    override fun onSuccess(rsp: Account.UpdateUserIdentityRsp) {
                        result.value = DataResult.success(rsp)
                    }

                    override fun onFailed(retCode: Int, rsp: Account.UpdateUserIdentityRsp?, defErrorMsg: String) {
                        result.value = DataResult.failed(retCode, defErrorMsg)
                    }
                }, req)
    }
}
