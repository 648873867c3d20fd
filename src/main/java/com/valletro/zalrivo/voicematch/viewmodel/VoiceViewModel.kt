/*
 * Runs the voice-matching steps on a user's recording as RxJava chains, on Android LiveData. A
 * one-second timer drives recordDurationLiveData while recording. commitVoice uploads the audio
 * file and saves its metadata. getAuditVoice and commitVoiceContent send single requests. Each
 * request chain reads the current user id, builds a protobuf request, sends it with RequestSender
 * on the io scheduler and parses the reply. It then posts a DataResult on the main thread. Every
 * subscription is handed to addDisposable, so the base class holds it alongside the timer.
 */
package com.valletro.zalrivo.voicematch.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zalrivo.model.pb.Voice
import com.valletro.zalrivo.R
import com.valletro.zalrivo.account.upload.UploadManager
import com.valletro.zalrivo.common.base.viewmodel.BaseMessageProvider
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.utils.connectivity.Connectivity
import com.valletro.zalrivo.event.AppEventTrack
import com.xiaomi.gamecenter.sdk.RequestSender
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Failures use negative codes: -4 means no current user, -3 means the upload failed and -1 means
 * the reply had no data. Any exception thrown inside a chain reaches the subscribe error handler,
 * which posts the message for -2.
 */
class VoiceViewModel : BaseTaskViewModel() {

    /**
     * Receives 0, 1, 2 and so on, one value per second, with the first arriving after one second.
     */
    val recordDurationLiveData by lazy { MutableLiveData<Long>() }
    val createVoiceLiveData by lazy { MutableLiveData<DataResult<Voice.SubmitUserVoiceRsp>>() }
    val submitVoiceLiveData by lazy { MutableLiveData<DataResult<Voice.SaveUserVoiceRsp>>() }
    val getSubmitVoiceStatusLiveData by lazy { MutableLiveData<DataResult<Voice.GetUserVoiceSubmitResultRsp>>() }
    /**
     * Holds only the latest timer subscription, so stopRecordDuration can hand it to
     * removeDisposable.
     */
    private var durationDisposable: Disposable? = null

    private val uploadManager by lazy { UploadManager() }

    init {
        // Codes -4 and -3 get their own strings. Every other code, including -2 and server
        // retCodes, falls to the common request-failure string.
        messageProvider = object : BaseMessageProvider(AppContextProvider.getContext()) {
            override fun findMessage(retCode: Long): String {
                return when (retCode) {
                    -4L ->  AppContextProvider.getContext().getString(R.string.user_id_not_found)
                    -3L -> AppContextProvider.getContext().getString(R.string.upload_failed)
                    else -> AppContextProvider.getContext().getString(R.string.common_request_failure)
                }
            }
        }
    }

    fun startRecordDuration() {
        // Stops any earlier timer before the field is overwritten, so two timers never write to
        // recordDurationLiveData at once.
        stopRecordDuration()
        // The time-bounded take ends the stream once 32 seconds have passed, so about 31 ticks are
        // emitted even if stop is never called.
        durationDisposable = Flowable.interval(1,TimeUnit.SECONDS, Schedulers.computation())
                .take(32,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    recordDurationLiveData.value = it
                }, {
                    LogInfo.logTagged("VoiceViewModel","record duration error:"+it)
                })
        // The non-null assertion holds because the field was assigned just above.
        addDisposable(durationDisposable!!)
    }

    fun stopRecordDuration() {
        // The field is null until the first start and is not cleared here.
        removeDisposable(durationDisposable)
    }


    /**
     * The whole body runs on an io thread, so the blocking upload and request calls stay off the
     * main thread. Exactly one DataResult reaches submitVoiceLiveData per call.
     */
    fun commitVoice(filePath: String, duration: Long,list:MutableList<Int>,features:MutableList<Double>,emotionType:Int) {
        addDisposable(Flowable.just(filePath)
                .map { path ->
                    val uid = UserManager.getInstance().currentUserId
                    if (uid == -1L) return@map DataResult.failureWithCode<Voice.SaveUserVoiceRsp>(-4, getMessage2(-4))
                    // A null URL is turned into an empty one, so both cases take the -3 branch
                    // below.
                    val url = uploadManager.uploadFile(uid, File(path)) ?: ""
                    // The text for -3 depends on connectivity at the moment of failure. When
                    // connected it uses the UPLOAD_FAILED message; otherwise it uses the inline
                    // network hint.
                    if (url.isEmpty()) return@map DataResult.failureWithCode<Voice.SaveUserVoiceRsp>(-3, if (Connectivity.isConnected(AppContextProvider.getContext())) getMessage2(UPLOAD_FAILED) else "网络可能有点问题～\n请检查你的网络")

                    val map = HashMap<String, String>()
                    // Recorded only after a non-empty URL came back, before the save request is
                    // sent.
                    AppEventTrack.getInstance().trackExpose("5.61.0.1.4499",map)
                    val req = Voice.SaveUserVoiceReq.newBuilder()
                            .setUid(uid)
                            .setVoiceUrl(url)
                            .setVoiceDuration(duration.toInt())
                            .addAllVoiceContent(list)
                            .setVoiceMatchVersion(100)
                            .setVoiceDuration((duration*1000).toInt())
                            .setVoiceEmotionType(emotionType)
                            .addAllVoicePropertyValue(features)
                            .build()

                    val packetData = RequestSender.getInstance().sendRequest("zalrivo.voice.saveuservoice", req)

                    // Covers both a null packet and a packet without data.
                    if (packetData?.data == null) {
                        Timber.e("上传声音文件失败")
                        return@map DataResult.failureWithCode<Voice.SaveUserVoiceRsp>(-1, "声音上传失败，请检查网络或重试")
                    }

                    // A malformed payload throws here and ends in the -2 failure, not a DataResult
                    // with a server code.
                    val rsp = Voice.SaveUserVoiceRsp.parseFrom(packetData.data);

                    // This second event is tracked only when the server accepts the save.
                    if (rsp.retCode == 0)
                    {
                        val params = HashMap<String, String>()
                        AppEventTrack.getInstance().trackExpose("5.48.0.1.4500",params)
                    }

                    // A non-zero server retCode is passed through with the server's own msg.
                    val dataResult = if (rsp.retCode != 0) DataResult.failureWithCode<Voice.SaveUserVoiceRsp>( rsp.retCode,  rsp.msg  ) else DataResult.success(rsp)

                    return@map dataResult
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ submitVoiceLiveData.value = it }, { submitVoiceLiveData.value = DataResult.failure(getMessage2(-2)) }))
    }

    /**
     * Posts to getSubmitVoiceStatusLiveData, so repeated calls overwrite one another's results in
     * arrival order.
     */
    fun getAuditVoice(voiceId:Long) {
        addDisposable(Flowable.just(voiceId)
                .map { path ->
                    val uid = UserManager.getInstance().currentUserId
                    if (uid == -1L) return@map DataResult.failureWithCode<Voice.GetUserVoiceSubmitResultRsp>(-4, getMessage2(-4))

                    val req = Voice.GetUserVoiceSubmitResultReq.newBuilder()
                            .setUid(uid)
                            .setUserVoiceId(path)
                            .build()


                    val packetData = RequestSender.getInstance().sendRequest("zalrivo.voice.getuservoicesubmitresult", req)
                    // Any exception from sending or parsing lands in the error handler as a -2
                    // failure.
                    val rsp = Voice.GetUserVoiceSubmitResultRsp.parseFrom(packetData.data)
                    return@map if (rsp.retCode == 0) DataResult.success(rsp) else DataResult.failureWithCode(rsp.retCode, rsp.msg)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ getSubmitVoiceStatusLiveData.value = it }, { getSubmitVoiceStatusLiveData.value = DataResult.failure(getMessage2(-2)) }))
    }

    /**
     * Each call returns its own new LiveData. The caller must observe that object, since it gets a
     * value only once the request finishes on the main thread.
     */
    fun commitVoiceContent(content: String): MutableLiveData<DataResult<Voice.GetUserVoiceEmotionTypeRsp>> {
       val resultLivedata = MutableLiveData<DataResult<Voice.GetUserVoiceEmotionTypeRsp>>()
        addDisposable(Flowable.just(content)
                .map { voiceContent ->
                    val uid = UserManager.getInstance().currentUserId
                    if (uid == -1L) return@map DataResult.failureWithCode<Voice.GetUserVoiceEmotionTypeRsp>(-4, getMessage2(-4))

                    val req = Voice.GetUserVoiceEmotionTypeReq.newBuilder()
                            .setUid(uid)
                            .setVoiceContent(voiceContent)
                            .build()

                    val packetData = RequestSender.getInstance().sendRequest("zalrivo.voice.getuservoiceemotiontype", req)

                    if (packetData?.data == null) {
                        Timber.e("获取声音类型失败")
                        return@map DataResult.failureWithCode<Voice.GetUserVoiceEmotionTypeRsp>(-1, "获取声音类型失败")
                    }

                    val rsp = Voice.GetUserVoiceEmotionTypeRsp.parseFrom(packetData.data);

                    // Writes to the cached current user from the io thread, and only when the
                    // server reports success.
                    if (rsp.retCode == 0 && UserManager.getInstance().currentUser != null)
                    {
                        UserManager.getInstance().currentUser?.voiceEmotionType = rsp.voiceEmotionType
                    }

                    val dataResult = if (rsp.retCode != 0) DataResult.failureWithCode<Voice.GetUserVoiceEmotionTypeRsp>( rsp.retCode,  rsp.msg  ) else DataResult.success(rsp)

                    return@map dataResult
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resultLivedata.value = it }, { resultLivedata.value = DataResult.failure(getMessage2(-2)) }))
        return resultLivedata;
    }

    /**
     * These values match the codes handled in findMessage.
     */
    companion object {
        const val UPLOAD_FAILED = -3
        const val USER_ID_NOT_FOUND = -4
    }
}
