/*
 * Sends dress-up requests over the Milink packet channel and delivers each reply as a DataResult
 * through LiveData. Each operation builds a protobuf request, serializes it into a PacketData
 * under its own command string, and sends it asynchronously. The listener parses the reply and
 * posts success only when the send code and the response retCode are both 0. Tab and list loads
 * post into two shared view-model fields, so the latest reply replaces the earlier one. Wear and
 * cancel are static and hand back a new LiveData for each call.
 */
package com.valletro.zalrivo.ui.user.dress

import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.LiveData
import com.zalrivo.model.pb.Dressup
import com.mi.milink.sdk.aidl.PacketData
import com.mi.milink.sdk.session.common.ResponseListener
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator
import timber.log.Timber

/**
 * Declared open so screens can subclass it, while the static wear and cancel helpers stay usable
 * without an instance.
 */
open class DressUpViewModel : BaseTaskViewModel() {

    /**
     * Created lazily on first access, whether by an observer or by the callback in loadDressUpTab.
     * Each later tab load posts into this same instance.
     */
    val dressUpTabLiveData: ExternalLiveData<DataResult<Dressup.DressupTabRsp>> by lazy { ExternalLiveData<DataResult<Dressup.DressupTabRsp>>() }

    /**
     * Shared by every loadDressUpList call whatever the item type, so a slower reply for one type
     * can overwrite a newer one for another.
     */
    val dressUpListLiveData: ExternalLiveData<DataResult<Dressup.DressupListRsp>> by lazy { ExternalLiveData<DataResult<Dressup.DressupListRsp>>() }

    companion object {
        // 佩戴装扮
        @JvmStatic
        fun wearDressUp(uid: Long, type: Dressup.DressupItemType, itemId: Long): LiveData<DataResult<Dressup.DressupWearRsp>> {
            // A new LiveData per call: the caller must observe the returned object, and two wear
            // calls never share results.
            val liveData = ExternalLiveData<DataResult<Dressup.DressupWearRsp>>()

            val data = PacketData()
            val builder = Dressup.DressupWearReq.newBuilder().setUid(uid).setType(type)
                .setItemId(itemId)
            val req = builder.build()

            data.data = req.toByteArray()
            data.command = "zalrivo.dressup.wear"

            Timber.d("command : %s , req : $req", "zalrivo.dressup.wear")
            MilinkServiceLocator.getInstance().sendPacketAsync(data, object : ResponseListener {
                public override fun onDataSendSuccess(code: Int, data: PacketData) {
                    // A nonzero code here posts nothing at all, so observers of this call's
                    // LiveData receive no value for that case.
                    if (code == 0) {
                        try {
                            val rsp = Dressup.DressupWearRsp.parseFrom(data.data)
                            Timber.d("wear dressUp : $rsp")
                            // Success needs retCode 0 as well. A reply with retCode 5 and msg
                            // "busy" goes to the else branch as failureWithCode(5, "busy").
                            if (rsp != null && rsp.retCode == 0) {
                                liveData.postValue(DataResult.success(rsp))
                            } else {
                                // The -1 and empty-message fallbacks apply only if rsp is null.
                                // Otherwise the server's own code and message pass through.
                                liveData.postValue(DataResult.failureWithCode(rsp?.retCode ?: -1, rsp?.msg ?: ""))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Timber.d(e)
                            // A reply that fails to parse is reported as code -1 with an empty
                            // message, the same as a send failure, so observers cannot tell the
                            // two apart.
                            liveData.postValue(DataResult.failureWithCode(-1, ""))
                        }
                    }
                }

                public override fun onDataSendFailed(code: Int, message: String) {
                    Timber.e("code: %s, message: %s", code, message)
                    // The transport's code and message are only logged. Observers get the generic
                    // -1 failure instead.
                    liveData.postValue(DataResult.failureWithCode(-1, ""))
                }
            })


            return liveData
        }

        // 取消装扮
        @JvmStatic
        fun cancelDressUp(uid: Long, type: Dressup.DressupItemType, itemId: Long): LiveData<DataResult<Dressup.DressupCancelRsp>> {
            // Follows the same request and reply flow as wearDressUp, but with the cancel request,
            // response and command.
            val liveData = ExternalLiveData<DataResult<Dressup.DressupCancelRsp>>()

            val data = PacketData()
            val builder = Dressup.DressupCancelReq.newBuilder().setUid(uid).setType(type)
                .setItemId(itemId)
            val req = builder.build()

            data.data = req.toByteArray()
            data.command = "zalrivo.dressup.cancel"

            Timber.d("command : %s , req : $req", "zalrivo.dressup.cancel")
            MilinkServiceLocator.getInstance().sendPacketAsync(data, object : ResponseListener {
                public override fun onDataSendSuccess(code: Int, data: PacketData) {
                    // As in wearDressUp, a nonzero send code leaves the returned LiveData without
                    // a value.
                    if (code == 0) {
                        try {
                            val rsp = Dressup.DressupCancelRsp.parseFrom(data.data)
                            Timber.d("cancelDressUp : $rsp")
                            if (rsp != null && rsp.retCode == 0) {
                                liveData.postValue(DataResult.success(rsp))
                            } else {
                                liveData.postValue(DataResult.failureWithCode(rsp?.retCode ?: -1, rsp?.msg ?: ""))
                            }
                        } catch (e: Exception) {
                            Timber.d(e)
                            e.printStackTrace()
                            liveData.postValue(DataResult.failureWithCode(-1, ""))
                        }

                    }
                }

                public override fun onDataSendFailed(code: Int, message: String) {
                    Timber.e("code: %s, message: %s", code, message)
                    liveData.postValue(DataResult.failureWithCode(-1, ""))

                }
            })
            return liveData
        }

    }

    /**
     * Returns nothing. Callers must observe dressUpTabLiveData to get the result of this request.
     */
    fun loadDressUpTab(uid: Long) {
        val data = PacketData()
        val builder = Dressup.DressupTabReq.newBuilder().setUid(uid)
        val req = builder.build()

        data.data = req.toByteArray()
        data.command = "zalrivo.dressup.tabs"

        Timber.d("command : %s , req : $req", "zalrivo.dressup.tabs")
        MilinkServiceLocator.getInstance().sendPacketAsync(data, object : ResponseListener {
            public override fun onDataSendSuccess(code: Int, data: PacketData) {
                if (code == 0) {
                    try {
                        val rsp = Dressup.DressupTabRsp.parseFrom(data.data)
                        Timber.d("dressUp tabs : $rsp")
                        if (rsp != null && rsp.retCode == 0) {
                            dressUpTabLiveData.postValue(DataResult.success(rsp))
                        } else {
                            dressUpTabLiveData.postValue(DataResult.failureWithCode(rsp?.retCode ?: -1, rsp?.msg ?: ""))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Timber.d(e)
                        dressUpTabLiveData.postValue(DataResult.failureWithCode(-1, ""))
                    }

                }
            }

            public override fun onDataSendFailed(code: Int, message: String) {
                Timber.e("code: %s, message: %s", code, message)
                dressUpTabLiveData.postValue(DataResult.failureWithCode(-1, ""))
            }
        })
    }

    /**
     * The result arrives only through dressUpListLiveData. The type argument is not attached to
     * the posted value, so callers must track which type they asked for.
     */
    fun loadDressUpList(uid: Long, type: Dressup.DressupItemType) {
        val data = PacketData()
        val builder = Dressup.DressupListReq.newBuilder().setUid(uid).setType(type)
        val req = builder.build()

        data.data = req.toByteArray()
        data.command = "zalrivo.dressup.list"

        Timber.d("command : %s , req : $req", "zalrivo.dressup.list")
        MilinkServiceLocator.getInstance().sendPacketAsync(data, object : ResponseListener {
            public override fun onDataSendSuccess(code: Int, data: PacketData) {
                if (code == 0) {
                    try {
                        val rsp = Dressup.DressupListRsp.parseFrom(data.data)
                        Timber.d("dressUp list : $rsp")
                        // The response is posted as a whole, and reading its contents is left to
                        // observers.
                        if (rsp != null && rsp.retCode == 0) {
                            dressUpListLiveData.postValue(DataResult.success(rsp))
                        } else {
                            dressUpListLiveData.postValue(DataResult.failureWithCode(rsp?.retCode ?: -1, rsp?.msg ?: ""))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Timber.d(e)
                        dressUpListLiveData.postValue(DataResult.failureWithCode(-1, ""))
                    }

                }
            }

            // Failures also overwrite any earlier successful list held in dressUpListLiveData.
            public override fun onDataSendFailed(code: Int, message: String) {
                Timber.e("code: %s, message: %s", code, message)
                dressUpListLiveData.postValue(DataResult.failureWithCode(-1, ""))
            }
        })
    }

}
