/*
 * Sends user-status requests over the MiLink packet channel and turns the replies into DataResult
 * values posted to LiveData. changeUserStatus builds a protobuf request, sends it asynchronously
 * and returns a new LiveData that its anonymous listener fills. GetUserStatusListener handles
 * get-status replies and posts them into the view model's shared, lazily created
 * userStatusLiveData. Both paths map a reply the same way: retCode 0 becomes success, while any
 * other retCode or a parse exception becomes a failure code, -1 when no code is available.
 */
package com.valletro.zalrivo.ui.message

import androidx.lifecycle.ExternalLiveData
import com.zalrivo.model.pb.User
import com.mi.milink.sdk.aidl.PacketData
import com.mi.milink.sdk.session.common.ResponseListener
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator
import timber.log.Timber

class MessageViewModel : BaseTaskViewModel() {

    /**
     * Shared by every reply routed through GetUserStatusListener, so each new reply replaces the
     * previous value for all observers, unlike the per-call LiveData returned by changeUserStatus.
     */
    val userStatusLiveData by lazy { ExternalLiveData<DataResult<User.GetUserStatusRsp?>>() }

    fun changeUserStatus(uid : Long, userStatus: Int): ExternalLiveData<DataResult<User.ChangeUserStatusRsp?>> {
        // A new LiveData on each call, so a caller sees only the reply to its own request;
        // postValue lets the listener publish from whatever thread calls it.
        val liveData = ExternalLiveData<DataResult<User.ChangeUserStatusRsp?>>()
        val req = User.ChangeUserStatusReq.newBuilder().setUid(uid).setUserStatus(userStatus).build()
        val data = PacketData()
        data.data = req.toByteArray()
        data.command = "zalrivo.user.changeuserstatus"
        Timber.d("command : %s , req : $req", data.command)
        MilinkServiceLocator.getInstance().sendPacketAsync(data, object : ResponseListener{
            override fun onDataSendSuccess(resultCode: Int, data: PacketData) {
                // A nonzero resultCode posts nothing, so the returned LiveData then stays without
                // a value.
                if (resultCode == 0){
                    try{
                        val rsp = User.ChangeUserStatusRsp.parseFrom(data.data)
                        Timber.d("changeUserStatus : $rsp")
                        if (rsp != null && rsp.retCode == 0) {
                            liveData.postValue(DataResult.success(rsp))
                        } else {
                            // Example: a reply with retCode 5 and msg "busy" posts
                            // failureWithCode(5, "busy"); the -1 and empty-string fallbacks apply
                            // only when rsp is null.
                            liveData.postValue(DataResult.failureWithCode(rsp?.retCode ?: -1, rsp?.msg ?: ""))
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                        Timber.d(e)
                        liveData.postValue(DataResult.failureWithCode(-1, ""))
                    }
                }
            }

            override fun onDataSendFailed(resultCode: Int, packetDataCommand: String) {
                Timber.e("code: %s, message: %s", resultCode, packetDataCommand)
                // A failed send has no reply body, so it posts -1 with an empty message, the same
                // result as a parse error.
                liveData.postValue(DataResult.failureWithCode(-1, ""))
            }
        })
        return liveData
    }

    companion object

    /**
     * Maps replies like the listener in changeUserStatus, but parses GetUserStatusRsp and posts
     * into the view model's shared userStatusLiveData instead of a per-call LiveData.
     */
    class GetUserStatusListener(private val viewModel: MessageViewModel) : ResponseListener {
        override fun onDataSendSuccess(resultCode: Int, data: PacketData) {
            if (resultCode == 0){
                try{
                    val rsp = User.GetUserStatusRsp.parseFrom(data.data)
                    Timber.d("GetUserStatusRsp : $rsp")
                    if (rsp != null && rsp.retCode == 0) {
                        viewModel.userStatusLiveData.postValue(DataResult.success(rsp))
                    } else {
                        viewModel.userStatusLiveData.postValue(DataResult.failureWithCode(rsp?.retCode ?: -1, rsp?.msg ?: ""))
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                    Timber.d(e)
                    viewModel.userStatusLiveData.postValue(DataResult.failureWithCode(-1, ""))
                }
            }
        }

        override fun onDataSendFailed(resultCode: Int, packetDataCommand: String) {
            Timber.e("code: %s, message: %s", resultCode, packetDataCommand)
            viewModel.userStatusLiveData.postValue(DataResult.failureWithCode(-1, ""))
        }
    }
}
