/*
 * Holds the settings screen's network calls and exposes each result as a DataResult in LiveData.
 * The promotion toggle goes out as a raw packet through MilinkServiceLocator and lands in
 * updateUserMessageStateLiveData. The real-name queries go through NetObservable and RxUtil, with
 * observers bound to the inherited disposables. Installing ErrorMessageProvider in init lets
 * getErrorMessage turn real-name reason codes into text, so it must be set before any query runs.
 */
package com.valletro.zalrivo.ui.setting

import androidx.lifecycle.MutableLiveData
import com.zalrivo.model.pb.Account
import com.zalrivo.model.pb.AppUser
import com.mi.milink.sdk.aidl.PacketData
import com.valletro.zalrivo.common.base.rxjava.NetObservable
import com.valletro.zalrivo.common.base.rxjava.RxUtil
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.rpc.milink.SimpleResponseListener
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator

class SettingViewModel : BaseTaskViewModel() {

    init {
        messageProvider = ErrorMessageProvider
    }

    val getUserMessageStateLiveData by lazy { MutableLiveData<DataResult<Boolean>>() }

    fun updateUserMessageState(isOn: Boolean) {
        val builder = AppUser.UpdatePromotionConfigReq.newBuilder()
        // The request carries the current user's id and the wanted flag; the success value posted
        // later is the promotion the server echoes back, not isOn.
        val req = builder.setUid(UserManager.getInstance().currentUserId).setPromotion(isOn).build()

        val data = PacketData()
        // The command string selects the server handler, and the body is the serialized protobuf
        // request.
        data.command = "zalrivo.appuser.updatepromotionconfig"
        data.data = req.toByteArray()


        MilinkServiceLocator.getInstance().sendPacketAsync(data,
                object : SimpleResponseListener<AppUser.UpdatePromotionConfigRsp>(AppUser.UpdatePromotionConfigRsp.PARSER) {
                    override fun getRetCode(message: AppUser.UpdatePromotionConfigRsp): Int {
                        return message.retCode
                    }

                    override fun onFailed(code: Int, message: AppUser.UpdatePromotionConfigRsp?, defErrorMsg: String) {
                        updateUserMessageStateLiveData.value = DataResult.failureWithCode(code, defErrorMsg)
                    }

                    override fun onSuccess(message: AppUser.UpdatePromotionConfigRsp) {
                        updateUserMessageStateLiveData.value = DataResult.success(message.promotion)
                    }
                })
    }

    /**
     * Declared after updateUserMessageState but created lazily on first use, so the callbacks
     * above can still write to it.
     */
    val updateUserMessageStateLiveData by lazy { MutableLiveData<DataResult<Boolean>>() }

    /**
     * Shared by both real-name queries; each call overwrites the last value.
     */
    val realNameInfo by lazy { MutableLiveData<DataResult<Account.GetRealNameInfoResp>>() }

    fun checkRealNameInfo() {
        RxUtil.subscribe(NetObservable.create(Account.GetRealNameInfoReq
                .newBuilder()
                .setUid(UserManager.getInstance().currentUserId.toString())
                .build(), "zalrivo.user.getuserrealnameinfo", Account.GetRealNameInfoResp.PARSER),
                object : SimpleNetObserver<Account.GetRealNameInfoResp>(disposables) {
                    // Hands the transport-level retCode to SimpleNetObserver; the separate
                    // reasonCode is judged in onSuccess.
                    override fun extractCode(resp: Account.GetRealNameInfoResp): Int {
                        return resp.retCode
                    }

                    override fun onSuccess(resp: Account.GetRealNameInfoResp) {
                        // Only reasonCode 400 counts as verified; any other, such as 409, is
                        // posted as a failure carrying that code and the text getErrorMessage
                        // resolves for it.
                        if (resp.reasonCode == 400) {
                            realNameInfo.value = DataResult.success(resp)
                        } else {
                            realNameInfo.value = DataResult.failureWithCode(resp.reasonCode,
                                    getErrorMessage(resp.reasonCode))
                        }
                    }

                    override fun onFailure(errorCode: Int, errorMsg: String) {
                        realNameInfo.value = DataResult.failureWithCode(errorCode, errorMsg)
                    }

                    override fun onException(throwable: Throwable) {
                        realNameInfo.value = DataResult.failure(throwable.message)
                    }
                })
    }


    /**
     * Runs the same query as checkRealNameInfo but also returns a new LiveData per call, so a
     * caller can read realPersonSwitch without sharing state with other callers.
     */
    fun checkRealNameInfoWithResult(): MutableLiveData<DataResult<Int>> {
        val result = MutableLiveData<DataResult<Int>>()
        RxUtil.subscribe(NetObservable.create(Account.GetRealNameInfoReq
                .newBuilder()
                .setUid(UserManager.getInstance().currentUserId.toString())
                .build(), "zalrivo.user.getuserrealnameinfo", Account.GetRealNameInfoResp.PARSER),
                object : SimpleNetObserver<Account.GetRealNameInfoResp>(disposables) {
                    override fun extractCode(resp: Account.GetRealNameInfoResp): Int {
                        return resp.retCode
                    }

                    override fun onSuccess(resp: Account.GetRealNameInfoResp) {
                        if (resp.reasonCode == 400) {
                            realNameInfo.value = DataResult.success(resp)
                        } else {
                            realNameInfo.value = DataResult.failureWithCode(resp.reasonCode,
                                    getErrorMessage(resp.reasonCode))
                        }
                        // Posted as success whatever the reasonCode, so an unverified user still
                        // yields a switch value while realNameInfo holds the failure.
                        result.value = DataResult.success(resp.realPersonSwitch)
                    }

                    override fun onFailure(errorCode: Int, errorMsg: String) {
                        realNameInfo.value = DataResult.failureWithCode(errorCode, errorMsg)
                        // Each error is written to both LiveData objects so observers of either
                        // one see it.
                        result.value = DataResult.failureWithCode(errorCode, errorMsg)
                    }

                    override fun onException(throwable: Throwable) {
                        realNameInfo.value = DataResult.failure(throwable.message)
                        result.value = DataResult.failure(throwable.message)
                    }
                })
        // Returned before the request completes; the value arrives later from the observer.
        return result
    }
}
