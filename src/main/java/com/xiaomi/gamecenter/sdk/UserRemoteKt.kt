/*
 * Fetches user, account, skill and presence data from the server. Each method builds a protobuf
 * request, sends it under a string command name, and parses the reply bytes into a protobuf
 * response or an app User model. Most methods go through RequestSender and run the parse inside
 * safeGet. getUserRemoteAsDataResult instead sends a PacketData through MilinkServiceLocator. No
 * state is kept between calls, and the app id and current user id are read fresh for each request.
 */
package com.xiaomi.gamecenter.sdk

import com.zalrivo.model.pb.Account
import com.zalrivo.model.pb.AppUser
import com.zalrivo.model.pb.Skill
import com.zalrivo.model.pb.account.UserInfoOuterClass
import com.mi.milink.sdk.aidl.PacketData
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.UserUtils
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.data.model.User
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.LogInfo
import com.xiaomi.gamecenter.sdk.SafeGetKt.safeGet
import timber.log.Timber

object UserRemoteKt {
    /**
     * Prefers the user already stored in the local database and asks the server only when none is
     * stored. With a stored user, the userId argument is ignored and no request is made.
     */
    @JvmStatic
    fun findUserAny(userId: Long): DataResult<User?> {
        val first = UserManager.getInstance().currentUserFromDb
        Timber.d("LoginUser findUserAny first user:%s", first)
        return if (first == null) {
            // A remote reply with ret 3001, or with no userInfo, still comes back as success with
            // null data. Callers must check data as well as success.
            val second = getUserRemoteAsDataResult(userId, 3)
            Timber.d("LoginUser findUserAny second user:%s", second.data)
            second
        } else {
            DataResult.success(first)
        }
    }

    @JvmStatic
    private fun getUserRemoteAsDataResult(userId: Long, retryTimes: Int): DataResult<User?> {
        val getUserInfoRequest = UserInfoOuterClass.GetUserInfoReq.newBuilder()
            .setAppid(AppContextProvider.getAppId())
            .setUid(userId)
            .build()
        Timber.d("LoginUser getUserRemoteWithRetry  times:%s user:%s", 3, userId)
        return try {
            val getUserInfoResponse =
                MilinkServiceLocator.getInstance().sendPacket(PacketData().apply {
                    data = getUserInfoRequest.toByteArray()
                    command = "zalrivo.user.getuserinfo"
                })
            val getUserInfo =
                UserInfoOuterClass.GetUserInfoRsp.parseFrom(getUserInfoResponse.data)
            if (getUserInfo != null) {
                when (getUserInfo.ret) {
                    0 -> {
                        // Converts userInfo without the hasUid check that getUserRemote applies.
                        getUserInfo.userInfo
                            ?.let { DataResult.success(UserUtils.fromUserInfo(it)) }
                            ?: DataResult.success(null)
                    }
                    3001 -> {
                        // 未创建个人资料
                        LogInfo.log("UserRepository getUserRemoteWithRetry user profile not exist:" + getUserInfo.ret)
                        DataResult.success(null)
                    }
                    else -> {
                        LogInfo.log("UserRepository getUserRemoteWithRetry server error:" + getUserInfo.ret)
                        DataResult.failed(getUserInfo.ret, "请求失败")
                    }
                }
            } else {
                DataResult.failed(-1, "请求失败")
            }
        } catch (e: Exception) {
            LogInfo.log("UserRepository getUserRemoteWithRetry e:$e")
            DataResult.failed(-1, "请求失败")
        }
    }

    /**
     * Returns null on every unhappy path: no reply, a nonzero ret, or a userInfo whose uid is not
     * set. A protobuf message field that was never set reads as a default instance rather than
     * null, so the hasUid check is what stops an empty record from becoming a User.
     */
    @JvmStatic
    fun getUserRemote(userId: Long): User? {
        return getUserRemote2(userId)?.run {
            if (ret == 0) {
                userInfo?.takeIf { it.hasUid() }?.run { UserUtils.fromUserInfo(this) }
            } else {
                null
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getAppUserRemote(
        userId: Long,
        options: AppUser.UserInfoOptions = AppUser.UserInfoOptions.newBuilder()
            .setNeedSimpleUserInfo(true)
            .setNeedUserLevel(true)
            .setNeedUserScore(true)
            .setNeedUserLiangNumber(true)
            .setNeedUserTags(true)
            .setNeedUserSpeechIntro(true)
            .setNeedUserImageFrame(true)
            .setNeedUserMarkCertificate(true)
            .setNeedUserNobility(true)
            .setNeedUserChatBubbleInfo(true)
            .setNeedUserSeatColor(true)
            .setNeedUserRoomInvisible(true)
            .setNeedUserEnableGifAvatar(true)
            .build()
    ): User? {
        return getAppUserRemote2(userId, options)?.run {
            // Same unwrapping as getUserRemote, except the success field here is retCode and the
            // conversion uses fromAppUserInfo.
            if (this.retCode == 0) {
                this.userInfo?.takeIf { it.hasUid() }?.run { UserUtils.fromAppUserInfo(this) }
            } else {
                null
            }
        }
    }

    /**
     * Requests business info about targetUid on behalf of uid. It returns null when the reply
     * carries no data. Unlike the try-wrapped calls below, nothing here catches an exception
     * thrown by sendRequest.
     */
    @JvmStatic
    fun getBussinessInfo(uid: Long, targetUid: Long): Account.BusinessInfoRsp? {
        val ahv = RequestSender.getInstance()
        val businessInfoReq =
            Account.BusinessInfoReq.newBuilder().setUid(uid).setTargetUid(targetUid)
                .build()
        LogInfo.logArgs("businessInfoReq req -> %s", businessInfoReq)
        val data = ahv.sendRequest("zalrivo.user.getbusinessinfo", businessInfoReq)
        return data?.data?.let {
            safeGet {
                Account.BusinessInfoRsp.parseFrom(it).also { rep ->
                    LogInfo.logArgs(
                        "BusinessInfoRsp rep -> %s",
                        rep
                    )
                }
            }
        }
    }

    @JvmStatic
    fun getIsDisplaySkill(uid: Long): Skill.DisplaySkillApplyRsp? {
        val ahv = RequestSender.getInstance()
        val displaySkillApplyReq =
            Skill.DisplaySkillApplyReq.newBuilder().setUid(uid).build()
        Timber.d("getIsDisplaySkill req -> %s", displaySkillApplyReq)
        val data =
            ahv.sendRequest("zalrivo.skill.displayskillapply", displaySkillApplyReq)
        return data?.data?.let {
            safeGet {
                val rsp = Skill.DisplaySkillApplyRsp.parseFrom(it)
                // The parsed response is both logged and returned; the also block does not change
                // it.
                rsp?.also { Timber.d("getIsDisplaySkill rsp <- %s", it) }
            }
        }
    }

    /**
     * Sends through sendRequestChecked inside a try. Any exception is logged and turned into null,
     * so callers see a thrown error and a reply without data in the same way. getUserRemote relies
     * on this raw response to read ret itself.
     */
    @JvmStatic
    fun getUserRemote2(userId: Long): UserInfoOuterClass.GetUserInfoRsp? {
        val ahv = RequestSender.getInstance()
        val getUserInfoReq = UserInfoOuterClass.GetUserInfoReq.newBuilder()
            .setAppid(AppContextProvider.getAppId())
            .setUid(userId)
            .build()
        Timber.d("getUserRemote2 req -> %s", getUserInfoReq)
        return try {
            val data = ahv.sendRequestChecked("zalrivo.user.getuserinfo", getUserInfoReq)
            data?.data?.let {
                safeGet {
                    UserInfoOuterClass.GetUserInfoRsp.parseFrom(it).also { rsp ->
                        rsp?.let { Timber.d("getUserRemote2 rsp <- %s", it) }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.d("getUserRemote2 exception <- %s", e.toString())
            null
        }
    }

    /**
     * uid is the signed-in user's id from UserManager and targetUid is the user being looked up.
     * The two are different fields and can hold different ids.
     */
    @JvmStatic
    private fun getAppUserRemote2(
        userId: Long,
        options: AppUser.UserInfoOptions
    ): AppUser.GetUserInfoRsp? {
        val ahv = RequestSender.getInstance()
        val getUserInfoReq = AppUser.GetUserInfoReq.newBuilder()
            .setTargetUid(userId)
            .setUid(UserManager.getInstance().currentUserId)
            .setUserInfoOptions(options)
            .build()
        Timber.d("getAppUserRemote2 req -> %s", getUserInfoReq)
        return try {
            val data = ahv.sendRequestChecked("zalrivo.appuser.getuserinfo", getUserInfoReq)
            data?.data?.let {
                safeGet {
                    AppUser.GetUserInfoRsp.parseFrom(it).also { rsp ->
                        rsp?.let { Timber.d("getAppUserRemote2 rsp <- %s", it) }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.d("getAppUserRemote2 exception <- %s", e.toString())
            null
        }
    }

    @JvmStatic
    fun updateUserInfo(userInfo: UserInfoOuterClass.UserInfo): UserInfoOuterClass.SetUserInfoRsp? {
        val ahv = RequestSender.getInstance()
        val setUserInfoReq = UserInfoOuterClass.SetUserInfoReq.newBuilder()
            .setAppid(AppContextProvider.getAppId())
            .setUserinfo(userInfo)
            .build()
        val data = ahv.sendRequest("zalrivo.user.setuserinfo", setUserInfoReq)
        return data?.data?.let {
            safeGet {
                UserInfoOuterClass.SetUserInfoRsp.parseFrom(it)
            }
        }
    }

    /**
     * Reads the wallet for uid and returns null when the reply has no data. No try block guards
     * the send.
     */
    @JvmStatic
    fun getUserWallet(uid: Long): Account.WalletRsp? {
        val ahv = RequestSender.getInstance()
        val walletReq =
            Account.WalletReq.newBuilder().setUid(uid).build()
        Timber.d("getUserWallet req -> $walletReq")
        val data = ahv.sendRequest("zalrivo.account.getwallet", walletReq)
        return data?.data?.let {
            safeGet {
                Account.WalletRsp.parseFrom(it).also { rsp ->
                    Timber.d("getUserWallet rsp <- $rsp")
                }
            }
        }
    }

    /**
     * Converts each returned UserInfo in reply order. The result length follows the reply, not
     * userIdList, so ids the server omits are simply absent. Unlike getUserStateBatched, an empty
     * input list is still sent as a request.
     */
    @JvmStatic
    fun getUserInfoBatched(userIdList: List<Long>): List<User>? {
        val request = UserInfoOuterClass.MultiGetUserInfoReq.newBuilder()
            .setAppid(AppContextProvider.getAppId())
            .addAllUids(userIdList)
            .build()
        Timber.d("getUserInfoBatched req <- %s", request)
        return try {
            val data = RequestSender.getInstance()
                .sendRequestChecked("zalrivo.user.multigetuserinfo", request)
            data?.data?.let {
                safeGet {
                    UserInfoOuterClass.MultiGetUserInfoRsp.parseFrom(it)?.run {
                        Timber.d("getUserInfoBatched rsp <- %s", this)
                        userInfosList?.map {
                            UserUtils.fromUserInfo(
                                it
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.d("getUserInfoBatched exception <- %s", e.toString())
            null
        }
    }

    @JvmStatic
    fun getUserStateBatched(userIdList: List<Long>): List<UserInfoOuterClass.State>? {
        // An empty list returns null before any request is built, so a caller cannot tell it apart
        // from a reply with no data.
        if (userIdList.isEmpty()) {
            return null
        }
        val request = UserInfoOuterClass.GetUserStateReq.newBuilder()
            .setAppid(AppContextProvider.getAppId())
            .addAllGuids(userIdList.map { it.toString() })
            .build()
        Timber.d("getUserStateBatched req -> %s", request)
        return RequestSender.getInstance().sendRequest("opensdk.user.getstate", request)?.data?.let {
            safeGet {
                UserInfoOuterClass.GetUserStateRsp.parseFrom(it)?.run {
                    Timber.d("getUserStateBatched rsp <- %s", this)
                    // Returns the full repeated state list in reply order, which may be shorter
                    // than the requested id list.
                    stateList
                }
            }
        }
    }

    @JvmStatic
    fun getUserState(userId: Long): UserInfoOuterClass.State? {
        val request = UserInfoOuterClass.GetUserStateReq.newBuilder()
            .setAppid(AppContextProvider.getAppId())
            .addGuids(userId.toString())
            .build()
        Timber.d("getUserState req -> %s", request)
        return RequestSender.getInstance().sendRequest("opensdk.user.getstate", request)?.data?.let {
            safeGet {
                UserInfoOuterClass.GetUserStateRsp.parseFrom(it)?.run {
                    Timber.d("getUserState rsp <- %s", this)
                    // Keeps only the first state. A reply with two states returns the first, and a
                    // reply with none returns null.
                    if (stateCount > 0) getState(0) else null
                }
            }
        }
    }

    @JvmStatic
    fun getInRoomState(uid: Long): AppUser.GetInRoomRsp? {
        val request = AppUser.GetInRoomReq.newBuilder()
            .setUid(uid)
            .build()
        Timber.d("getUserState req -> %s", request)
        return RequestSender.getInstance().sendRequest("zalrivo.appuser.getinroom", request)?.data?.let {
            safeGet {
                AppUser.GetInRoomRsp.parseFrom(it)?.run {
                    Timber.d("getUserState rsp <- %s", this)
                    this
                }
            }
        }
    }

    /**
     * Uses the account package's Account type, written fully qualified because the simple name
     * Account is already imported from the model package.
     */
    @JvmStatic
    fun getRandomUserName(userId: Long): com.zalrivo.model.pb.account.Account.GetRandomNickNameRsp? {
        val request = com.zalrivo.model.pb.account.Account.GetRandomNickNameReq.newBuilder()
            .setUid(userId)
            .setAppid(AppContextProvider.getAppId())
            .build()
        Timber.d("getRandomUserName req -> %s", request)
        return RequestSender.getInstance().sendRequest("zalrivo.user.getrandomnickname", request)?.data?.let {
            safeGet {
                com.zalrivo.model.pb.account.Account.GetRandomNickNameRsp.parseFrom(it)?.run {
                    Timber.d("getRandomUserName rsp <- %s", this)
                    this
                }
            }
        }
    }
}
