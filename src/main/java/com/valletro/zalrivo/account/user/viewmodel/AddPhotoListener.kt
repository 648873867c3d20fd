/*
 * Reports the outcome of an add-photo request on PhotoWallViewModel.addPhotoLiveData. The reply
 * body is parsed as AddPhotoToPhotoWallRsp. A retCode of 0 posts success, and any other outcome
 * posts a failure code, so each callback path ends in one post.
 */
package com.valletro.zalrivo.account.user.viewmodel

import com.zalrivo.model.pb.Account.AddPhotoToPhotoWallRsp
import com.mi.milink.sdk.aidl.PacketData
import com.mi.milink.sdk.session.common.ResponseListener
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import timber.log.Timber

class AddPhotoListener(private val model: PhotoWallViewModel) :
    ResponseListener {

    override fun onDataSendSuccess(i: Int, packetData: PacketData) {
        // A nonzero send code posts a failure carrying that code.
        if (i == 0) {
            try {
                val rsp = AddPhotoToPhotoWallRsp.parseFrom(packetData.data)
                Timber.d(rsp.toString())
                if (null != rsp && rsp.retCode == 0) {
                    model.addPhotoLiveData.postValue(DataResult.success(rsp))
                } else {
                    // A rejected reply keeps the server's retCode and msg.
                    model.addPhotoLiveData.postValue(
                        DataResult.failureWithCode(
                            rsp?.retCode ?: -1, rsp?.msg ?: ""
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A body that fails to parse posts -1 with no message.
                model.addPhotoLiveData.postValue(DataResult.failureWithCode(-1, ""))
            }
        } else {
            model.addPhotoLiveData.postValue(DataResult.failureWithCode(i, ""))
        }
    }

    override fun onDataSendFailed(i: Int, s: String) {
        // The send's own code and text are dropped.
        model.addPhotoLiveData.postValue(DataResult.failureWithCode(-1, ""))
    }
}
