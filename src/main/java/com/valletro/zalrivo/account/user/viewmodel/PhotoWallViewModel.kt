/*
 * Fetches, extends and rewrites a user's photo wall on the server. Each request is a protobuf
 * message sent asynchronously, and each reply becomes a DataResult posted to its own lazily
 * created LiveData for screens to observe. A successful getPhoto stores the photos, and addPhoto
 * builds on them, so without a completed fetch an add sends only the new photo.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.ExternalLiveData
import com.zalrivo.model.pb.Account.AddPhotoToPhotoWallRsp
import com.zalrivo.model.pb.Account.GetPhotoWallPhotosReq
import com.zalrivo.model.pb.Account.GetPhotoWallPhotosRsp
import com.zalrivo.model.pb.Account.UpdatePhotoWallPhotosReq
import com.zalrivo.model.pb.Account.UpdatePhotoWallPhotosRsp
import com.zalrivo.model.pb.User.UserPhoto
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mi.milink.sdk.aidl.PacketData
import com.mi.milink.sdk.session.common.ResponseListener
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator
import com.xiaomi.gamecenter.sdk.RequestSender
import timber.log.Timber

class PhotoWallViewModel : BaseTaskViewModel() {

    /**
     * Each delegate is created with lazy, so its LiveData exists only once the matching property
     * below is first read; the Init objects are the factories.
     */
    private val addPhotoLiveDataDelegate = lazy(AddPhotoLiveDataInit)

    private val getPhotoLiveDataDelegate = lazy(GetPhotoLiveDataInit)

    private val updatePhotoLiveDataDelegate = lazy(UpdatePhotoLiveDataInit)

    private val photoWallListLiveDataDelegate = lazy(PhotoWallListLiveDataInit)

    /**
     * Exposed as the Lazy itself, not its value, so callers read .value to get the LiveData.
     */
    val updatePhotoWallAvatarDelegate = lazy(UpdatePhotoWallAvatarLiveDataInit)

    val PHOTO_WALL_NUM = 6

    var updatePrevent = false

    var operationType: OperationType = OperationType.DEFAULT

    var operationIndex: Int = -1

    var operationUri: String? = null

    var updateType = -1

    /** The wall as last fetched (getPhoto); addPhoto sends it with the new photo. */
    var photos: List<UserPhoto> = emptyList()

    val addPhotoLiveData: ExternalLiveData<DataResult<AddPhotoToPhotoWallRsp>>
        get() = addPhotoLiveDataDelegate.value

    val getPhotoLiveData: ExternalLiveData<DataResult<GetPhotoWallPhotosRsp>>
        get() = getPhotoLiveDataDelegate.value

    val updatePhotoLiveData: ExternalLiveData<DataResult<UpdatePhotoWallPhotosRsp>>
        get() = updatePhotoLiveDataDelegate.value

    enum class OperationType {

        UPLOAD,

        AVATAR,

        REPLACE,

        DEFAULT

    }

    /**
     * The numbers are what goes into a UserPhoto's photoStatus; addPhoto marks new photos with
     * AUDIT's 0.
     */
    enum class PhotoStatus(val value: Int) {

        AUDIT(0),

        PASS(1);

    }

    /**
     * Fetches the wall of targetUid on behalf of uid; the result arrives on getPhotoLiveData, and
     * on success photos is replaced too.
     */
    fun getPhoto(uid: Long, targetUid: Long) {
        val req = GetPhotoWallPhotosReq.newBuilder()
            .setUid(uid)
            .setTargetUid(targetUid)
            .build()
        Timber.d(req.toString())
        // The packet carries the serialized request and the command string naming the call.
        val data = PacketData()
        data.data = req.toByteArray()
        data.command = "zalrivo.user.getphotowallphotos"
        MilinkServiceLocator.getInstance().sendPacketAsync(data, object : ResponseListener {
            override fun onDataSendSuccess(i: Int, packetData: PacketData) {
                // A nonzero send code posts a failure carrying that code.
                if (i == 0) {
                    try {
                        val rsp = GetPhotoWallPhotosRsp.parseFrom(packetData.data)
                        Timber.d(rsp.toString())
                        if (null != rsp && rsp.retCode == 0) {
                            // Set before the post, so an observer that reacts to success already
                            // sees the new list in photos.
                            photos = rsp.photosList
                            getPhotoLiveData.postValue(DataResult.success(rsp))
                        } else {
                            getPhotoLiveData.postValue(
                                DataResult.failureWithCode(
                                    rsp?.retCode ?: -1, rsp?.msg ?: ""
                                )
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        getPhotoLiveData.postValue(DataResult.failureWithCode(-1, ""))
                    }
                } else {
                    getPhotoLiveData.postValue(DataResult.failureWithCode(i, ""))
                }
            }

            override fun onDataSendFailed(i: Int, s: String) {
                getPhotoLiveData.postValue(DataResult.failureWithCode(-1, ""))
            }
        })
    }

    /**
     * Adds a photo, under review, at the end of the wall: the fetched wall and the new photo go out
     * as the whole set through zalrivo.user.updatephotowallphotos, whose reply (message and retCode,
     * as AddPhotoToPhotoWallRsp has them) reaches addPhotoLiveData through AddPhotoListener.
     */
    fun addPhoto(uid: Long, photoUrl: String) {
        // The new photo starts in AUDIT status and is stamped with the current time in
        // milliseconds.
        val photo = UserPhoto.newBuilder()
            .setPhotoUrl(photoUrl)
            .setPhotoStatus(PhotoStatus.AUDIT.value)
            .setAddTime(System.currentTimeMillis())
            .build()
        // Order matters: the existing photos go first and the new one last, so with three photos
        // fetched the request carries four, the new one at index 3.
        val req = UpdatePhotoWallPhotosReq.newBuilder()
            .setUid(uid)
            .addAllPhotos(photos)
            .addPhotos(photo)
            .build()
        // Unlike the other two calls, this one goes through RequestSender and a separate listener
        // class rather than an inline packet and listener.
        RequestSender.sendRequestAsync("zalrivo.user.updatephotowallphotos", req, AddPhotoListener(this))
    }

    /**
     * Sends photoList as the full wall for uid, and the result lands on updatePhotoLiveData. With
     * isQuit true, a success also broadcasts refresh_photo_wall on LiveEventBus.
     */
    fun updatePhoto(uid: Long, photoList: MutableList<UserPhoto>, isQuit: Boolean) {
        val req = UpdatePhotoWallPhotosReq.newBuilder()
            .setUid(uid)
            .addAllPhotos(photoList)
            .build()
        Timber.d(req.toString())
        val data = PacketData()
        data.data = req.toByteArray()
        data.command = "zalrivo.user.updatephotowallphotos"
        MilinkServiceLocator.getInstance().sendPacketAsync(data, object : ResponseListener {
            override fun onDataSendSuccess(i: Int, packetData: PacketData) {
                if (i == 0) {
                    try {
                        val rsp = UpdatePhotoWallPhotosRsp.parseFrom(packetData.data)
                        Timber.d(rsp.toString())
                        if (null != rsp && rsp.retCode == 0) {
                            // The broadcast is posted before updatePhotoLiveData, and only on
                            // success, so other listeners refresh the wall only when the server
                            // accepted the change.
                            if (isQuit) {
                                LiveEventBus.get<Boolean>("refresh_photo_wall")
                                    .post(true)
                            }
                            updatePhotoLiveData.postValue(DataResult.success(rsp))
                        } else {
                            updatePhotoLiveData.postValue(
                                DataResult.failureWithCode(
                                    rsp?.retCode ?: -1, rsp?.msg ?: ""
                                )
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        updatePhotoLiveData.postValue(DataResult.failureWithCode(-1, ""))
                    }
                } else {
                    updatePhotoLiveData.postValue(DataResult.failureWithCode(i, ""))
                }
            }

            override fun onDataSendFailed(i: Int, s: String) {
                // A send that fails outright is reported as -1; the callback's code and text are
                // dropped.
                updatePhotoLiveData.postValue(DataResult.failureWithCode(-1, ""))
            }
        })
    }
}
