package com.valletro.zalrivo.account.user.ui

import androidx.lifecycle.MutableLiveData
import com.valletro.zalrivo.account.upload.UploadManager
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.data.manager.UserManager
import com.xiaomi.gamecenter.sdk.RequestSender
import com.zalrivo.model.pb.Voice
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

/** The outcome of saving or deleting the voice intro, as EditVoiceActivity reads it. */
class VoiceStatus(val isSuccess: Boolean, val retCode: Int, val message: String?)

/**
 * The voice intro screen's state: the record and play timers (seconds since the start, counted from
 * 0), the intro's length before editing (ms), and saving (the recording uploaded, then
 * zalrivo.voice.saveuservoice with its address and length) or deleting the intro.
 */
class EditVoiceViewModel : BaseTaskViewModel() {

    var defaultDuration = 0L

    val recordCurrentDuration = MutableLiveData<Long>()
    val currentPlayDuration = MutableLiveData<Long>()
    val voiceAddedStatus = MutableLiveData<VoiceStatus>()
    val voiceDeletedStatus = MutableLiveData<VoiceStatus>()

    private val uploadManager by lazy { UploadManager() }
    private var recordTimer: Disposable? = null
    private var playTimer: Disposable? = null

    fun startRecordTimer() {
        stopRecordTimer()
        recordTimer = tick(recordCurrentDuration)
    }

    fun stopRecordTimer() {
        removeDisposable(recordTimer)
    }

    fun startPlayTimer() {
        stopPlayTimer()
        playTimer = tick(currentPlayDuration)
    }

    fun stopPlayTimer() {
        removeDisposable(playTimer)
    }

    /** Stops both timers. */
    fun resetAllData() {
        stopRecordTimer()
        stopPlayTimer()
    }

    private fun tick(target: MutableLiveData<Long>): Disposable {
        val timer = Flowable.interval(1, TimeUnit.SECONDS, Schedulers.computation())
            .take(15)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ target.value = it }, {})
        addDisposable(timer)
        return timer
    }

    /** Uploads the recording (path, duration in ms) and saves it as the signed-in user's voice. */
    fun uploadAudio(path: String, duration: Long) {
        request(voiceAddedStatus) {
            val uid = UserManager.getInstance().currentUserId
            val url = uploadManager.uploadAudio(uid, File(path))
            if (url.isNullOrEmpty()) {
                return@request VoiceStatus(false, -2, getMessage2(-2))
            }
            val req = Voice.SaveUserVoiceReq.newBuilder()
                .setUid(uid)
                .setVoiceUrl(url)
                .setVoiceDuration(duration.toInt())
                .build()
            answer(RequestSender.getInstance().sendRequest("zalrivo.voice.saveuservoice", req)?.data) {
                Voice.SaveUserVoiceRsp.parseFrom(it).let { rsp -> rsp.retCode to rsp.msg }
            }
        }
    }

    /** Deletes the signed-in user's voice intro (zalrivo.voice.deletevoice). */
    fun deleteVoice() {
        request(voiceDeletedStatus) {
            val req = Voice.DeleteVoiceReq.newBuilder().setUid(UserManager.getInstance().currentUserId).build()
            answer(RequestSender.getInstance().sendRequest("zalrivo.voice.deletevoice", req)?.data) {
                Voice.DeleteVoiceRsp.parseFrom(it).let { rsp -> rsp.retCode to rsp.msg }
            }
        }
    }

    /** Runs the request off the main thread; its outcome (a failure of its own as -1) goes to target. */
    private fun request(target: MutableLiveData<VoiceStatus>, call: () -> VoiceStatus) {
        addDisposable(Single.fromCallable(call)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ target.value = it }, { target.value = VoiceStatus(false, -1, getMessage2(-1)) }))
    }

    /** The server's answer (retCode and msg read from its data) as a status; no answer is -1. */
    private fun answer(data: ByteArray?, read: (ByteArray) -> Pair<Int, String>): VoiceStatus {
        val (retCode, msg) = read(data ?: return VoiceStatus(false, -1, getMessage2(-1)))
        return VoiceStatus(retCode == 0, retCode, if (retCode == 0) msg else getMessageByCode(retCode.toLong()))
    }
}
