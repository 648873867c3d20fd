/*
 * Reads and writes the current user's dispatch-order promotion flag over MiLink, and publishes
 * each result as a DataResult on its own LiveData; it also refreshes the dispatch-order
 * conversation in the background. Both requests carry the user id from UserManager. Each is
 * wrapped in a PacketData whose command string selects the server call and is sent asynchronously.
 * The reply listener then emits either a failure with a code and message or the returned flag.
 */
package com.valletro.zalrivo.ui.message

import androidx.lifecycle.MutableLiveData
import com.zalrivo.model.pb.AppUser
import com.mi.milink.sdk.aidl.PacketData
import com.valletro.zalrivo.common.AppExecutors
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.message.Message
import com.valletro.zalrivo.common.rpc.milink.SimpleResponseListener
import com.valletro.zalrivo.im.MessageCentral
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator

class OrderCenterViewModel : BaseTaskViewModel() {
    /**
     * Created on first access. The reply listeners write it with setValue, which must run on the
     * main thread.
     */
    val getOrderCenterMessageStateLiveData by lazy {
        MutableLiveData<DataResult<Boolean>>()
    }

    val updateOrderCenterMessageStateLiveData by lazy {
       MutableLiveData<DataResult<Boolean>>()
    }

    fun getOrderCenterMessageState() {
        AppUser.GetPromotionConfigReq.newBuilder()
            .setUid(UserManager.getInstance().currentUserId)
            .build().let {
                PacketData().apply {
                    command = "zalrivo.appuser.getpromotionconfig"
                    data = it.toByteArray()
                }
            }.let {
                MilinkServiceLocator.getInstance()
                    .sendPacketAsync(it, object : SimpleResponseListener<AppUser.GetPromotionConfigRsp>(
                        AppUser.GetPromotionConfigRsp.PARSER
                    ) {
                        override fun getRetCode(rsp: AppUser.GetPromotionConfigRsp): Int {
                            return rsp.retCode
                        }

                        override fun onFailed(retCode: Int, rsp: AppUser.GetPromotionConfigRsp?, defErrorMsg: String) {
                            // Uses the server's msg when a reply exists and falls back to
                            // defErrorMsg when there is none.
                            getOrderCenterMessageStateLiveData.value = DataResult.failureWithCode(retCode, rsp?.msg ?: defErrorMsg)
                        }

                        override fun onSuccess(rsp: AppUser.GetPromotionConfigRsp) {
                            getOrderCenterMessageStateLiveData.value = DataResult.success(rsp.dispatchOrderPromotion)
                        }
                    })
            }
    }

    /** Sends the order centre's dispatch-order promotion switch; the reply goes to updateOrderCenterMessageStateLiveData. */
    fun updatePromotionConfig(promotion: Boolean) {
        PacketData().apply {
            command = "zalrivo.appuser.updatepromotionconfig"
            data = AppUser.UpdatePromotionConfigReq.newBuilder()
                .setUid(UserManager.getInstance().currentUserId)
                .setDispatchOrderPromotion(promotion)
                .build().toByteArray()
        }.let {
            MilinkServiceLocator.getInstance()
                .sendPacketAsync(it, UpdatePromotionResponseListener(this, AppUser.UpdatePromotionConfigRsp.PARSER))
        }
    }

    fun syncOrderCenterFinishState(callback: (Message)->Unit) {
        // MessageCentral's update runs on the shared five-thread pool rather than the caller's
        // thread; the callback is handed straight to it unchanged.
        AppExecutors.fiveThreadExecutor.execute {
            MessageCentral.getInstance().updateDispatchOrderConversation(callback)
        }
    }
}
