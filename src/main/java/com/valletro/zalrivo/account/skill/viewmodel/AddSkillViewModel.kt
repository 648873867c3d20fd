/*
 * Backs an add-skill screen: it loads a user's skill list, uploads a level screenshot, runs two
 * one-second counters for audio playback and recording, and submits the skill application. Callers
 * fill skill, level, levelScreenshot and, for audio skills, skillAudio before calling applySkill;
 * a null skill fails at once with code -2. Results leave through LiveData: a new object per call
 * for the picture upload and skill list, shared ones for the counters and the application result.
 * Failures carry messages resolved through the messageProvider set up in init.
 */
package com.valletro.zalrivo.account.skill.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalrivo.model.pb.Skill
import com.valletro.zalrivo.account.R
import com.valletro.zalrivo.account.upload.UploadManager
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.xiaomi.gamecenter.sdk.AddSkillRepository
import com.xiaomi.gamecenter.sdk.UidNameProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Flowable
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit

class AddSkillViewModel : BaseTaskViewModel() {
    var recordDuration = 0L

    /**
     * Cache of the last successful getSkillInfo result; it is cleared and refilled only when the
     * response has retCode 0.
     */
    var skillInofs = ArrayList<Skill.SkillInfo>()

    var skill: Skill.SkillInfo? = null
    var level: String? = null
    var levelScreenshot: String? = null
    var skillAudio: Skill.SkillAudio? = null
    private val uploadManager: UploadManager by lazy { UploadManager() }

    val playDurationLiveData by lazy { MutableLiveData<Long>() }
    val recordDurationLiveData by lazy { MutableLiveData<Long>() }
    val applySkillLiveData by lazy { MutableLiveData<DataResult<Boolean>>() }

    private var playDurationDisposable: Disposable? = null
    private var durationDisposable: Disposable? = null

    init {
        // Codes -3, -4 and 4006 get fixed messages; every other code falls back to the common
        // communication-failed string resource.
        messageProvider = UidNameProvider { code ->
            when (code) {
                -3L -> "上传失败"
                -4L -> "用户信息出错"
                4006L -> "此技能正在审核中，无法重复提交"
                else -> AppContextProvider.getContext()
                    .getString(R.string.common_communication_failed)
            }
        }
    }

    /**
     * A null upload result becomes a failure carrying the message for code 1, which takes the
     * fallback branch of messageProvider.
     */
    fun uploadSkillPicture(uid: Long, file: File): LiveData<DataResult<String>> {
        val liveData = MutableLiveData<DataResult<String>>()
        requestData {
            val result = uploadManager.uploadPicture(uid, file)
            if (result != null) {
                return@requestData DataResult.success(result)
            }
            return@requestData DataResult.failure(getMessageByCode(1))
        }
            .subscribe { result -> liveData.value = result }
        return liveData
    }

    /**
     * Non-zero retCode fails without touching the cache; a null response posts a null result
     * rather than a failure.
     */
    fun getSkillInfo(uid: Long): MutableLiveData<DataResult<List<Skill.SkillInfo>>> {
        val liveData = MutableLiveData<DataResult<List<Skill.SkillInfo>>>()
        requestData {
            val response = AddSkillRepository.getSkillInfo(uid)
            if (response != null) {
                if (response.retCode != 0) {
                    return@requestData DataResult.failure(getMessageByCode(response.retCode))
                }
                // Clearing before addAll keeps the cache equal to the latest list; a null list
                // empties the cache while the success still carries null.
                skillInofs.clear()
                response.skillInfoList?.let {
                    skillInofs.addAll(it)
                }
                return@requestData DataResult.success(response.skillInfoList)
            }
            return@requestData null
        }.subscribe { result -> liveData.value = result }
        return liveData
    }

    fun startPlayDuration() {
        // Stopping first keeps a restart from leaving two timers writing to the same LiveData.
        stopPlayDuration()
        // interval plus take(15) emits 0 through 14, one per second, then completes; for example
        // the value is 0 after one second and 14 after fifteen. Errors are ignored by the empty
        // handler.
        playDurationDisposable = Flowable.interval(1L, TimeUnit.SECONDS, Schedulers.computation())
            .take(15L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { time -> playDurationLiveData.value = time },
                { }
            )
        addDisposable(playDurationDisposable)
    }

    fun stopPlayDuration() {
        removeDisposable(playDurationDisposable)
    }

    fun startRecordDuration() {
        stopRecordDuration()
        // Same 0-to-14 counter as playback, but feeding recordDurationLiveData through its own
        // disposable, so both counters can run at once.
        durationDisposable = Flowable.interval(1L, TimeUnit.SECONDS, Schedulers.computation())
            .take(15L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { time -> recordDurationLiveData.value = time },
                { }
            )
        addDisposable(durationDisposable)
    }

    fun stopRecordDuration() {
        removeDisposable(durationDisposable)
    }

    fun applySkill(isReplaceAudio: Boolean) {
        val SkillInfo = this.skill
        // postValue is used here, so this early failure can be reported from any thread.
        SkillInfo ?: return applySkillLiveData.postValue(
            DataResult.failure(
                getMessageByCode(
                    -2
                )
            )
        )
        // Audio skills upload the recording first; without a recording the normal apply is used
        if (SkillInfo.type == 3) {
            val skillAudio = this.skillAudio
            if (skillAudio != null) {
                addDisposable(
                    Flowable.just(skillAudio.fileUrl)
                        .map { path: String ->
                            val currentUserId = UserManager.getInstance().currentUserId
                            // A current user id of -1 stops the upload and reports code -4.
                            if (currentUserId == -1L) {
                                return@map DataResult.failureWithCode(-4, getMessageByCode(-4))
                            }
                            // A null upload result is turned into an empty URL, so both cases
                            // report code -3.
                            val url = uploadManager.uploadAudio(currentUserId, File(path)) ?: ""
                            if (url.isEmpty()) {
                                return@map DataResult.failureWithCode(-3, getMessageByCode(-3))
                            }
                            // The request sends a copy of the recording pointing at the uploaded
                            // URL, with the replace flag from the caller, in place of level.
                            val uploadSkillAudio = skillAudio.toBuilder()
                                .setIsReplaceSpeechIntro(isReplaceAudio)
                                .setFileUrl(url)
                                .build()
                            val response = AddSkillRepository.applyUserSkill(
                                currentUserId, skill!!.projectId, levelScreenshot, uploadSkillAudio
                            )
                            if (response != null) {
                                if (response.retCode == 0) {
                                    return@map DataResult.success(true)
                                }
                                return@map DataResult.failure(getMessageByCode(response.retCode))
                            }
                            return@map DataResult.failure(getMessageByCode(-2))
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { applySkillLiveData.value = it },
                            { applySkillLiveData.value = DataResult.failure(getMessageByCode(-2)) }
                        )
                )
                // Returning here keeps the plain apply below from also running for this skill.
                return
            }
        }
        // The plain path reads the user id before the request and sends level together with the
        // screenshot.
        val currentUserId = UserManager.getInstance().currentUserId
        addDisposable(
            requestData {
                val response = AddSkillRepository
                    .applyUserSkill(currentUserId, skill!!.projectId, levelScreenshot, level)
                // A null response yields a null result on applySkillLiveData instead of a failure.
                response?.let {
                    Timber.d("p <- $it")
                    if (it.retCode != 0) {
                        return@requestData DataResult.failure(getMessageByCode(it.retCode))
                    }
                    return@requestData DataResult.success(true)
                }
                return@requestData null
            }.subscribe { result -> applySkillLiveData.value = result }
        )
    }

    companion object
}
