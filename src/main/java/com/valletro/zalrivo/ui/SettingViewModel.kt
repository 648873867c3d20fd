/*
 * Holds LiveData for a settings screen: the outcome of a real-name info query and of changing the
 * user's promotion setting. RealNameInfoObserver receives the view model and a
 * CompositeDisposable, and it writes each response, failure or exception into realNameInfo. Its
 * error text goes through the companion getErrorMessage to the instance's resolveErrorMessage. The
 * init block installs an errorResolver that maps verification codes to Chinese messages.
 * updatePromotionConfig sends a protobuf request over Milink and posts the result into
 * updateUserMessageStateLiveData.
 */
package com.valletro.zalrivo.ui

import androidx.lifecycle.MutableLiveData

import com.zalrivo.model.pb.Account
import com.zalrivo.model.pb.AppUser
import com.google.protobuf.GeneratedMessage
import com.mi.milink.sdk.aidl.PacketData
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.rpc.milink.SimpleResponseListener
import com.xiaomi.gamecenter.sdk.abr
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator

import io.reactivex.disposables.CompositeDisposable

class SettingViewModel : BaseTaskViewModel() {

    private val getUserMessageStateLiveData: MutableLiveData<DataResult<Boolean>> by lazy {
        MutableLiveData<DataResult<Boolean>>()
    }

    /**
     * Observers get either success with the server's promotion flag or an error with a code and
     * default message.
     */
    val updateUserMessageStateLiveData: MutableLiveData<DataResult<Boolean>> by lazy {
        MutableLiveData<DataResult<Boolean>>()
    }

    //实名认证相关
    val realNameInfo: MutableLiveData<DataResult<Account.GetRealNameInfoResp>> by lazy {
        MutableLiveData<DataResult<Account.GetRealNameInfoResp>>()
    }

    /**
     * 实名信息
     */
    class RealNameInfoObserver(val model: SettingViewModel, dispose: CompositeDisposable) : SimpleNetObserver<Account.GetRealNameInfoResp>(dispose) {

        /**
         * retCode is handed to SimpleNetObserver as the result code. The verification outcome is
         * judged separately from reasonCode in handleResponse.
         */
        override fun getResultCode(o: Account.GetRealNameInfoResp): Int {
            return o.retCode
        }

        override fun handleResponse(rsp: Account.GetRealNameInfoResp) {
            // 400 表示实名信息查询成功
            if (rsp.reasonCode == 400) {
                model.realNameInfo.value = DataResult.success(rsp)
            } else {
                // Any reasonCode other than 400 becomes an error that keeps the code and takes its
                // text from the view model.
                model.realNameInfo.value = DataResult.error(rsp.reasonCode, getErrorMessage(model, rsp.reasonCode))
            }
        }

        override fun onFailure(errCode: Int, msg: String) {
            model.realNameInfo.value = DataResult.error(errCode, msg)
        }

        /**
         * Exceptions carry only e.message, which may be null, and no error code.
         */
        override fun onException(e: Throwable) {
            model.realNameInfo.value = DataResult.error(e.message)
        }
    }

    companion object {
        /**
         * A static entry point, so the nested observer can reach the instance it was built with.
         */
        fun getErrorMessage(model: SettingViewModel, errCode: Int): String {
            return model.resolveErrorMessage(errCode)
        }
    }

    init {
        errorResolver = object : abr {
            // The Long code is cut to Int before matching. For example, 409 gives the message for
            // a user with no real-name verification, and 402 and 410 share one message. Any
            // unlisted code, 400 included, falls to the unknown-error text.
            override fun a(errCode: Long): String {
                return when (errCode.toInt()) {
                    402 -> "身份证格式不合法"
                    411 -> "内部错误"
                    416 -> "参数错误"
                    410 -> "身份证格式不合法"
                    409 -> "用户没有实名认证"
                    414 -> "虚假身份信息"
                    419 -> "程序内部错误"
                    415 -> "该用户已经认证过"
                    429 -> "同一个身份证认证次数超限"
                    else -> "未知错误"
                }
            }
        }
    }

    fun updatePromotionConfig(promotion: Boolean) {
        // The uid always comes from the currently signed-in user, not from a caller argument.
        val req = AppUser.UpdatePromotionConfigReq.newBuilder().setUid(UserManager.getInstance().currentUserId)
                .setPromotion(promotion)
                .build()
        val packetData = PacketData().apply {
            command = "zalrivo.appuser.updatepromotionconfig"
            // The packet is made of the command string and the serialized request bytes.
            data = req.toByteArray()
        }
        // The response bytes are parsed with UpdatePromotionConfigRsp.PARSER, and retCode is
        // supplied as the result code.
        MilinkServiceLocator.getInstance().sendPacketAsync(packetData, object : SimpleResponseListener<AppUser.UpdatePromotionConfigRsp>(AppUser.UpdatePromotionConfigRsp.PARSER) {
            override fun getResultCode(rsp: AppUser.UpdatePromotionConfigRsp): Int {
                return rsp.retCode
            }

            override fun onFailure(errCode: Int, response: GeneratedMessage?, defErrorMsg: String) {
                updateUserMessageStateLiveData.value = DataResult.error(errCode, defErrorMsg)
            }

            override fun handleResponse(rsp: AppUser.UpdatePromotionConfigRsp) {
                // Reports the promotion value returned by the server, which is not necessarily the
                // value that was requested.
                updateUserMessageStateLiveData.value = DataResult.success(rsp.promotion)

            }
        })
    }

}
