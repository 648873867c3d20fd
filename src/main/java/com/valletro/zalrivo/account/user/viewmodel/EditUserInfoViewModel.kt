/*
 * Backs user-info editing: each public method creates a fresh MutableLiveData, runs its remote or
 * file work as a DataTask through requestData, and subscribes a poster that copies the resulting
 * DataResult into that LiveData. Server ret values and local codes (-1, -2, -3) become text
 * through the messageProvider installed in init. Successful profile writes are also applied to
 * UserManager's current and stored user. The avatar-from-URL path leaves through FrescoUtils and
 * returns in DownloadAvatarCompletion, which uses the companion's internal helpers.
 */
package com.valletro.zalrivo.account.user.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalrivo.model.pb.account.UserInfoOuterClass
import com.valletro.zalrivo.account.R
import com.valletro.zalrivo.account.upload.UploadManager
import com.valletro.zalrivo.account.user.data.Location
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel.DataTask
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.Gender
import com.valletro.zalrivo.common.data.model.User
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.DateUtils
import com.valletro.zalrivo.common.utils.FrescoUtils
import com.xiaomi.gamecenter.sdk.UserRemoteKt
import com.xiaomi.gamecenter.sdk.UidNameProvider

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Date

class EditUserInfoViewModel : BaseTaskViewModel() {

    /**
     * Cache for getLocations: it is null until the first call, after which every caller gets the
     * same LiveData. As a JvmField it is a plain public field to Java.
     */
    @JvmField
    var locations: MutableLiveData<List<Location>>? = null

    /**
     * Created on first use and shared by uploadAvatar and DownloadAvatarCompletion, which reaches
     * it through getUploadManager.
     */
    private val uploadManager by lazy { UploadManager() }

    init {
        // -1, -2 and -3 are local codes for a null response, a null upload URL and a failed image
        // fetch; the 200x values arrive as server ret codes. -2 and -3 are fixed literals, the
        // rest are string resources, and any unlisted code gets the generic communication failure
        // text.
        messageProvider = UidNameProvider { code ->
            when (code) {
                -1L -> AppContextProvider.getContext().getString(R.string.connection_error)
                -2L -> "上传头像失败"
                -3L -> "保存头像到本地失败"
                2001L -> AppContextProvider.getContext().getString(R.string.nickname_forbidden_tips)
                2002L -> AppContextProvider.getContext().getString(R.string.bio_forbidden_tips)
                2003L -> AppContextProvider.getContext().getString(R.string.nickname_repeat_tips)
                2005L -> AppContextProvider.getContext().getString(R.string.forbidden_edit)
                else -> AppContextProvider.getContext().getString(R.string.common_communication_failed)
            }
        }
    }

    fun getUserInfo(userId: Long): LiveData<DataResult<User>> {
        val data = MutableLiveData<DataResult<User>>()
        requestData(object : DataTask<User> {
                override fun execute(): DataResult<User>? {
                    val rsp = UserRemoteKt.getUserRemote2(userId)
                    return rsp?.run {
                        // A non-zero ret becomes a failure with its mapped text, e.g. ret 2003
                        // gives nickname_repeat_tips; a null rsp skips run and the task returns
                        // null.
                        if (ret != 0) {
                            DataResult.failed<User>(getErrorMessage(ret))
                        } else {
                            val userInfo = rsp.userInfo
                            // Copies the server profile into a new User field by field; birthday
                            // is the only value converted, through DateUtils.parseDate.
                            val mUser = User().apply {
                                id = userInfo.uid
                                nickname = userInfo.nickname
                                gender = userInfo.gender
                                avatar = userInfo.avatar
                                signature = userInfo.signature
                                location = userInfo.address
                                birthday = DateUtils.parseDate(userInfo.birthday)
                                inReviewAvatar = userInfo.inReviewAvatar
                            }
                            DataResult.success(mUser)
                        }
                    }
                }
            }).subscribe(UserResultPoster(data))
        return data
    }

    fun uploadAvatar(userId: Long, file: File): LiveData<DataResult<String>> {
        val data = MutableLiveData<DataResult<String>>()
        requestData(object : DataTask<String> {
            override fun execute(): DataResult<String>? {
                val url = uploadManager.uploadAvatar(userId, file)
                // Code 1 is not in the provider's table, so a null URL shows the generic failure
                // text.
                return if (url != null) DataResult.success(url) else DataResult.failed(getErrorMessage(1))
            }
        }).subscribe(AvatarResultPoster(data))
        return data
    }

    /**
     * Fetches a third-party avatar into the cache and uploads it as the user's own
     * (DownloadAvatarCompletion); a failed fetch posts the local-save failure (-3).
     */
    fun downloadAvatarAndUpload(thirdAvatar: String, userId: Long): LiveData<DataResult<String>> {
        val data = MutableLiveData<DataResult<String>>()
        // The file path depends only on userId, so user 42 always writes cacheDir/third_avatar_42
        // and a later call for the same user targets that same file.
        val file = File(AppContextProvider.getContext().cacheDir, "third_avatar_$userId")
        FrescoUtils.downloadImageToFile(thirdAvatar, file, null, DownloadAvatarCompletion(data, this, thirdAvatar, file, userId))
        return data
    }

    /**
     * The hometown list (LocationsOnSubscribe), read once and kept in locations; a list that
     * cannot be read posts nothing.
     */
    fun getLocations(context: Context): LiveData<List<Location>> {
        // Every call after the first returns the cached LiveData and ignores the context passed
        // then.
        locations?.let { return it }
        val data = MutableLiveData<List<Location>>()
        locations = data
        // With subscribeOn(io) and no observeOn, LocationsPoster runs on an io thread. Errors, a
        // null list among them, reach NoOpConsumer, and the Disposable goes to addDisposable.
        addDisposable(Single.create(LocationsOnSubscribe(context)).subscribeOn(Schedulers.io())
            .subscribe(LocationsPoster(data), NoOpConsumer))
        return data
    }

    /**
     * 设置用户信息
     * @param uid 用户id
     * @param name 用户名
     * @param gender 用户性别
     * @param birthday 用户生日
     * @param address 用户所在地
     */
    fun setUserInfo(
        uid: Long,
        name: String,
        gender: Gender,
        birthday: Date,
        avatar: String,
        address: String?
    ): LiveData<DataResult<Boolean>> {
        val data = MutableLiveData<DataResult<Boolean>>()
        requestData(object : DataTask<Boolean> {
                override fun execute(): DataResult<Boolean>? {
                    // Unlike updateUserInfo, this sends the full profile: uid, nickname, formatted
                    // birthday, gender code and avatar are always set.
                    val builder = UserInfoOuterClass.UserInfo.newBuilder()
                        .setUid(uid)
                        .setNickname(name)
                        .setBirthday(DateUtils.formatDate(birthday))
                        .setGender(gender.code)
                        .setAvatar(avatar)
                    // A null address leaves the field unset in the request rather than passing
                    // null.
                    if (address != null) {
                        builder.address = address
                    }
                    val rsp = UserRemoteKt.updateUserInfo(builder.build())
                    // A non-zero ret uses the server code's text; a null response skips run and
                    // the elvis below fails with -1, the connection error text.
                    return rsp?.run {
                        if (rsp.ret != 0) {
                            DataResult.failed(getErrorMessage(rsp.ret))
                        } else {
                            // Starts from the stored user, or a blank User when none exists, so
                            // fields not edited here keep their stored values; location is
                            // overwritten even when address is null.
                            val user = UserManager.getInstance().currentUserFromDb?: User()
                            user.apply {
                                id = uid
                                nickname = name
                                this.gender = gender.code
                                this.birthday = birthday
                                location = address
                                this.avatar = avatar
                            }
                            UserManager.getInstance()
                                .updateCurrentAndDbUser(
                                    user
                                )
                            DataResult.success(true)
                        }
                    } ?: DataResult.failed(getErrorMessage(-1))
                }
            })
            .subscribe(SaveResultPoster(data))
        return data
    }

    /**
     * @param nickname 用户名
     * @param provinceAndCity 省市
     */
    fun updateUserInfo(
        uid: Long,
        nickname: String?,
        birthday: Date?,
        provinceAndCity: String?,
        avatar: String?,
        bio: String?
    ): LiveData<DataResult<Boolean>> {
        val data = MutableLiveData<DataResult<Boolean>>()
        requestData(object : DataTask<Boolean> {
                override fun execute(): DataResult<Boolean>? {
                    val builder = UserInfoOuterClass.UserInfo.newBuilder()
                    // Builds a partial update: uid is always set and every other field only when
                    // its argument is non-null, so passing only bio sends uid and signature alone.
                    builder.uid = uid
                    nickname?.let {
                        builder.nickname = it
                    }
                    birthday?.let {
                        builder.birthday = DateUtils.formatDate(it)
                    }
                    provinceAndCity?.let {
                        builder.address = it
                    }
                    avatar?.let {
                        builder.avatar = it
                    }
                    bio?.let {
                        builder.signature = it
                    }
                    val rsp = UserRemoteKt.updateUserInfo(builder.build())
                    return rsp?.run {
                        if (ret != 0) {
                            DataResult.failed(getErrorMessage(ret))
                        } else {
                            // Reached only with ret 0; the same five nullable arguments, nulls
                            // included, go to UserManager's field-wise update.
                            UserManager.getInstance()
                                .updateCurrentAndDbUser(nickname, bio, provinceAndCity, birthday, avatar)
                            DataResult.success(true)
                        }
                    } ?: DataResult.failed(getErrorMessage(-1))
                }
            })
            .subscribe(UpdateResultPoster(data))
        return data
    }

    fun getRandomUserName(uid: Long): LiveData<DataResult<String>> {
        val data = MutableLiveData<DataResult<String>>()
        requestData(object : DataTask<String> {
                override fun execute(): DataResult<String>? {
                    val rsp = UserRemoteKt.getRandomUserName(uid)
                    return rsp?.run {
                        // Success needs a ret code that is present and equal to 0, so a missing
                        // code fails even when a nickname came back; failures carry the server's
                        // errMsg, not provider text.
                        if (!hasRetCode() || retCode != 0) {
                            DataResult.failed(errMsg)
                        } else {
                            DataResult.success(nickName)
                        }
                    }
                }
            }).subscribe(NicknameResultPoster(data))
        return data
    }

    private fun getErrorMessage(code: Int): String {
        return getMessageByCode(code.toLong())
    }

    companion object {
        /**
         * Internal bridges let DownloadAvatarCompletion, a separate class, reach requestData,
         * getMessageByCode and the private uploadManager through a passed-in view model.
         */
        internal fun <T> submitTask(
            model: EditUserInfoViewModel,
            task: DataTask<T>
        ): Single<DataResult<T>> {
            return model.requestData(task)
        }

        internal fun getMessage(model: EditUserInfoViewModel, code: Long): String {
            return model.getMessageByCode(code)
        }

        /**
         * JvmStatic lets Java call EditUserInfoViewModel.updateLocal; it stores an already edited
         * User in UserManager without any server request.
         */
        @JvmStatic
        fun updateLocal(currentUser: User) {
            UserManager.getInstance().updateCurrentAndDbUser(currentUser)
        }

        internal fun getUploadManager(model: EditUserInfoViewModel): UploadManager {
            return model.uploadManager
        }
    }
}
