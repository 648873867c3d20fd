/*
 * Wraps the SDK's account calls as requests over the MiLink service: third-party and phone login,
 * captcha request and check, phone binding, bind-state queries, open id lookup and a server login.
 * Each method that returns a value builds a protobuf request and puts its bytes and a command name
 * into a PacketData. It sends that through the instance from MilinkServiceLocator and turns the
 * reply into a parsed response or null. A null reply or a missing body gives null, and so does a
 * nonzero busiCode everywhere except loginWithBinding. The three login calls write one shared
 * boolean, stored in shared preferences under "loginByWhiteList", and clearLoginByWhiteList resets
 * it. loginServer sends asynchronously and only logs the outcome.
 */
package com.xiaomi.gamecenter.sdk

import com.zalrivo.model.pb.Account.ServiceLoginReq
import com.zalrivo.model.pb.account.Account
import com.zalrivo.model.pb.account.GameLogin
import com.mi.milink.sdk.aidl.PacketData
import com.mi.milink.sdk.session.common.ResponseListener
import com.valletro.zalrivo.common.AppsFlyerManager
import com.valletro.zalrivo.common.data.manager.AccountManager
import com.valletro.zalrivo.common.data.share.SharedPreferenceUtils
import com.valletro.zalrivo.common.event.SensorsEvent
import com.valletro.zalrivo.common.rpc.RPCCommand
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.LogInfo
import com.xiaomi.gamecenter.sdk.SafeGetKt.safeGet
import timber.log.Timber

object AccountRepository {

    /**
     * 使用三方授权获取的信息，进行登陆操作
     *
     * @param accountType   账户类型
     * @param code          第三方授权获取的 code
     * @param openid        第三方用户的 openid
     * @param accessToken   第三方用户的 Token
     * @param appId         游戏 App Id
     */
    @JvmStatic
    fun loginByAccount(
        accountType: Int,
        code: String?,
        openid: String?,
        accessToken: String?,
        appId:Int
    ): Account.LoginRsp? {
        // Protobuf setters do not accept null, so each nullable credential and device id is
        // replaced with an empty string before it is set.
        val req = Account.LoginReq.newBuilder()
            .setAccountType(accountType)
            .setOpenid(openid ?: "")
            .setCode(code ?: "")
            .setAccessToken(accessToken ?: "")
            .setImeiMd5(DeviceIdentity.imeiMd5 ?: "")
            .setOaid(DeviceIdentity.oaid ?: "")
            .setAppid(appId)
            .setChannelName(AppsFlyerManager.getStoreName())
            .setAppsflyerId(AppsFlyerManager.getAppsFlyerUid())
            .build()
        LogInfo.log("LoginReq: accountType=${req.accountType}, appid=${req.appid}")
        // The reply comes back as the return value of sendRaw, so this method returns only after
        // the exchange completes or yields null.
        val milink = MilinkServiceLocator.getInstance()

        val rsp = milink.sendRaw(PacketData().also {
            it.command = RPCCommand.Login.loginCommand
            it.data = req.toByteArray()
        })

        // Three cases give null: no reply, a nonzero busiCode (logged first), or a reply without a
        // body.
        if (rsp != null) {
            if (rsp.busiCode != 0) {
                LogInfo.log("busiCode =" + rsp.busiCode)
                return null
            }
            // When data is null the let block is skipped and control falls through to the final
            // return null.
            rsp.data?.let { bytes ->
                return safeGet {
                    val loginRsp = Account.LoginRsp.parseFrom(bytes)
                    // The flag is true only when the field is present and equals 1. An absent
                    // field, or a value such as 0 or 2, stores false, which overwrites a true left
                    // by an earlier login.
                    saveLoginByWhiteList(AccountRepository, loginRsp.hasInWhiteList() && loginRsp.inWhiteList == 1)
                    loginRsp
                }
            }
        }

        return null
    }

    /**
     * 获取用户 openid
     * @param appNo App 编号
     * @param uid 用户 uid
     * @param token 用户 token
     */
    @JvmStatic
    fun getOpenId(appNo: String, uid: Long, token: String): GameLogin.BsdSdkGetOpenIdRsp? {
        // appNo must be a decimal number. toLong() throws NumberFormatException for text such as
        // "abc" before any packet is built, and nothing here catches it.
        val req = GameLogin.BsdSdkGetOpenIdReq.newBuilder()
            .setFuid(uid)
            .setToke(token)
            .setDevAppId(appNo.toLong())
            .build()
        LogInfo.log("BsdSdkGetOpenIdReq -> devAppId=${req.devAppId}")
        val milink = MilinkServiceLocator.getInstance()
        // Unlike the login calls, this uses sendPacket and a literal command string rather than an
        // RPCCommand constant.
        val rsp = milink.sendPacket(PacketData().also {
                it.command = "bsgsdk.account.getopenid"
                it.data = req.toByteArray()
            })
        // Same outcome rules as the other lookups: no reply, a nonzero busiCode or a null body all
        // give null, and a body goes through safeGet.
        if (rsp != null) {
            if (rsp.busiCode != 0) {
                LogInfo.log("busiCode =" + rsp.busiCode)
                return null
            }
            val bytes = rsp.data
            if (bytes != null) {
                return safeGet { GameLogin.BsdSdkGetOpenIdRsp.parseFrom(bytes) }
            }
        }
        return null
    }

    /**
     * 绑定手机号登陆。这种情况下已经获取了验证码。
     *
     * @param captcha       手机号验证码
     * @param phoneNum      手机号
     * @param appId         游戏 App Id
     */
    @JvmStatic
    fun loginByPhone(
        captcha: String,
        phoneNum: String,
        appId : Int
    ):Account.LoginByPhoneRsp? {
        // Assumes the captcha was already requested, for example through getCaptcha. setIsSaveSt
        // is always true, and the anonymous analytics id is sent alongside the device and store
        // ids.
        val req = Account.LoginByPhoneReq.newBuilder()
            .setAppid(appId)
            .setCaptcha(captcha)
            .setPhoneNum(phoneNum)
            .setImeiMd5(DeviceIdentity.imeiMd5 ?: "")
            .setOaid(DeviceIdentity.oaid ?: "")
            .setIsSaveSt(true)
            .setChannelName(AppsFlyerManager.getStoreName())
            .setAppsflyerId(AppsFlyerManager.getAppsFlyerUid())
            .setSensorsId(SensorsEvent.getAnonymousId2())
            .build()

        val milink = MilinkServiceLocator.getInstance()

        val rsp = milink.sendRaw(PacketData().also {
            it.command = RPCCommand.Login.loginByPhoneCommand
            it.data = req.toByteArray()
        })
        if (rsp != null) {
            if (rsp.busiCode != 0) {
                LogInfo.log("busiCode =" + rsp.busiCode)
                return null
            }
            rsp.data?.let { bytes ->
                return safeGet {
                    // The phone login response carries the same inWhiteList field, so the stored
                    // flag follows the same present-and-equals-1 rule as loginByAccount.
                    val phoneRsp = Account.LoginByPhoneRsp.parseFrom(bytes)
                    saveLoginByWhiteList(AccountRepository, phoneRsp.hasInWhiteList() && phoneRsp.inWhiteList == 1)
                    phoneRsp
                }
            }
        }

        return null
    }

    /**
     * 使用三方授权获取的信息，进行登陆操作，同时绑定手机号
     *
     * @param accountType   账户类型
     * @param code          第三方授权获取的 code
     * @param openid        第三方用户的 openid
     * @param accessToken   第三方用户的 Token
     * @param bindMethod    绑定手机号的方式
     * @param oneClickCode  OneClick的Code
     * @param oneClickToken OneClick的Token
     */
    @JvmStatic
    fun loginWithBinding(
        accountType: Int,
        code: String?,
        openid: String?,
        accessToken: String?,
        captcha: String,
        phoneNum: String,
        appId: Int,
        bindMethod: Int,
        oneClickCode: String,
        oneClickToken: String
    ): Account.LoginRsp? {
        // Same fields as loginByAccount plus a BindPhoneConfig that always asks for binding. Both
        // the captcha pair and the one-click code and token are sent, and bindMethod tells the
        // server which to use.
        val req = Account.LoginReq.newBuilder()
            .setAccountType(accountType)
            .setOpenid(openid ?: "")
            .setCode(code ?: "")
            .setAccessToken(accessToken ?: "")
            .setImeiMd5(DeviceIdentity.imeiMd5 ?: "")
            .setOaid(DeviceIdentity.oaid ?: "")
            .setAppid(appId)
            .setChannelName(AppsFlyerManager.getStoreName())
            .setAppsflyerId(AppsFlyerManager.getAppsFlyerUid())
            .setSensorsId(SensorsEvent.getAnonymousId2())
            .setBindConfig(
                Account.BindPhoneConfig.newBuilder()
                    .setNeedBindPhone(true)
                    .setBindMethod(bindMethod)
                    .setPhone(phoneNum)
                    .setCaptcha(captcha)
                    .setOneClickCode(oneClickCode)
                    .setOneClickToken(oneClickToken)
                    .build()
            )
            .build()

        LogInfo.log("LoginReq with binding: accountType=${req.accountType}, appid=${req.appid}")
        val milink = MilinkServiceLocator.getInstance()

        val rsp = milink.sendRaw(PacketData().also {
            it.command = RPCCommand.Login.loginCommand
            it.data = req.toByteArray()
        })

        // The two branches differ only in logging. Whatever the busiCode, a present body is
        // parsed, the whitelist flag is written and the response is returned, so callers must
        // inspect the parsed response for errors.
        if (rsp != null) {
            if (rsp.busiCode != 0) {
                rsp.data?.let { bytes ->
                    return safeGet {
                        val loginRsp = Account.LoginRsp.parseFrom(bytes)
                        saveLoginByWhiteList(AccountRepository, loginRsp.hasInWhiteList() && loginRsp.inWhiteList == 1)
                        loginRsp
                    }
                }
                // Reached only when busiCode is nonzero and the body is null; execution then
                // continues to the final return null.
                LogInfo.log("busiCode =" + rsp.busiCode)
            } else {
                rsp.data?.let { bytes ->
                    return safeGet {
                        val loginRsp = Account.LoginRsp.parseFrom(bytes)
                        saveLoginByWhiteList(AccountRepository, loginRsp.hasInWhiteList() && loginRsp.inWhiteList == 1)
                        loginRsp
                    }
                }
            }
        }

        return null
    }

    /**
     * 获取某手机的用于登陆的验证码
     */
    @JvmStatic
    fun getCaptcha(phoneNum: String?, appId: Int): Account.GetCaptchaRsp? {
        // Language is fixed at 1 and the type at PhoneNumLogin. The reply is sent with sendRaw,
        // and a nonzero busiCode returns null without logging.
        val req = Account.GetCaptchaReq.newBuilder()
            .setAppid(appId)
            .setLang(1)
            .setPhoneNum(phoneNum)
            .setType(Account.CaptchaType.PhoneNumLogin)
            .build()

        LogInfo.log("getCaptchaReq -> $req")
        val milink = MilinkServiceLocator.getInstance()

        val rsp = milink.sendRaw(PacketData().also {
            it.command = RPCCommand.Login.getCaptchaCommand
            it.data = req.toByteArray()
        })

        if (rsp != null) {
            if (rsp.busiCode != 0) {
                return null
            }
            val bytes = rsp.data
            if (bytes != null) {
                return safeGet {
                    Account.GetCaptchaRsp.parseFrom(bytes)
                }
            }
        }
        return null
    }

    /**
     * 获取某手机的用于登陆的验证码
     */
    @JvmStatic
    fun getCaptchaWithLogin(phoneNum: String?, appId: Int): Account.GetCaptchaRsp? {
        // Builds the same request as getCaptcha. It differs only in sending with sendPacket and in
        // logging a nonzero busiCode before returning null.
        val req = Account.GetCaptchaReq.newBuilder()
            .setAppid(appId)
            .setLang(1)
            .setPhoneNum(phoneNum)
            .setType(Account.CaptchaType.PhoneNumLogin)
            .build()

        LogInfo.log("getCaptchaReq -> $req")
        val milink = MilinkServiceLocator.getInstance()

        val rsp = milink.sendPacket(PacketData().also {
            it.command = RPCCommand.Login.getCaptchaCommand
            it.data = req.toByteArray()
        })
        if (rsp != null) {
            if (rsp.busiCode != 0) {
                LogInfo.log("busiCode =" + rsp.busiCode)
                return null
            }
            val bytes = rsp.data
            if (bytes != null) {
                return safeGet { Account.GetCaptchaRsp.parseFrom(bytes) }
            }
        }
        return null
    }

    /**
     * 判断某 Token - 访问数据 是否绑定了手机号
     *
     * @param appId         游戏 App Id
     * @param accountType   账户类型，对应 login 参数的值
     * @param code          token，对应 login 参数的值
     * @param accessToken   token，对应 login 参数的值
     * @param openid     token，对应 login 参数的值
     */
    @JvmStatic
    fun checkAccountBindState(
        appId: Int,
        accountType: Int,
        code: String?,
        openid: String?,
        accessToken: String?
    ): Account.CheckAccountBindStateRsp? {
        // Checks binding by the third-party credentials that would be passed to loginByAccount,
        // with nulls sent as empty strings.
        val req = Account.CheckAccountBindStateReq.newBuilder()
            .setAppid(appId)
            .setAccountType(accountType)
            .setCode(code ?: "")
            .setOpenid(openid ?: "")
            .setAccessToken(accessToken ?: "")
            .build()

        LogInfo.log("CheckAccountBindStateReq -> appid=${req.appid}, accountType=${req.accountType}")
        val milink = MilinkServiceLocator.getInstance()

        val rsp = milink.sendRaw(PacketData().also {
            it.command = RPCCommand.Login.checkBindStateCommand
            it.data = req.toByteArray()
        })
        if (rsp != null) {
            if (rsp.busiCode != 0) {
                LogInfo.log("busiCode =" + rsp.busiCode)
                return null
            }
            val bytes = rsp.data
            if (bytes != null) {
                return safeGet { Account.CheckAccountBindStateRsp.parseFrom(bytes) }
            }
        }
        return null
    }

    /**
     * 修改绑定手机号
     *
     * @param appId         游戏 App Id
     * @param uuid          全局的内部 ID
     * @param phoneNum      用于绑定的手机号
     * @param captcha       验证码
     */
    @JvmStatic
    fun changeBindingPhone(
        appId: Int,
        uuid: Long,
        phoneNum: String,
        captcha: String?
    ): Account.ChangeBindPhoneRsp? {
        // Force is always true here, whereas bindPhone lets the caller choose it. A null captcha
        // is sent as an empty string.
        val req = Account.ChangeBindPhoneReq.newBuilder()
            .setAppid(appId)
            .setUuid(uuid)
            .setPhoneNum(phoneNum)
            .setCaptcha(captcha ?: "")
            .setForce(true)
            .build()
        LogInfo.log("changeBindingPhoneRsp -> appid=${req.appid}, uuid=${req.uuid}")
        val milink = MilinkServiceLocator.getInstance()
        val rsp = milink.sendPacket(PacketData().also {
            it.command = RPCCommand.Login.changeBindPhoneCommand
            it.data = req.toByteArray()
        })
        if (rsp != null) {
            if (rsp.busiCode != 0) {
                LogInfo.log("busiCode =" + rsp.busiCode)
                return null
            }
            val bytes = rsp.data
            if (bytes != null) {
                return safeGet { Account.ChangeBindPhoneRsp.parseFrom(bytes) }
            }
        }
        return null
    }

    /**
     * 验证短信验证码
     *
     * @param appId         游戏 App Id
     * @param phoneNum      用于绑定的手机号
     * @param captcha       验证码
     */
    @JvmStatic
    fun verifyCaptcha(appId: Int, phoneNum: String, captcha: String?): Account.VerifyCaptchaRsp? {
        // Only a null captcha is replaced. phoneNum is non-null by type, so it goes to the setter
        // as given.
        val req = Account.VerifyCaptchaReq.newBuilder()
            .setAppid(appId)
            .setPhoneNum(phoneNum)
            .setCaptcha(captcha ?: "")
            .build()
        LogInfo.log("verifyCaptchaRsp -> appid=${req.appid}")
        val milink = MilinkServiceLocator.getInstance()
        val rsp = milink.sendPacket(PacketData().also {
            it.command = RPCCommand.Login.verifyCaptchaCommand
            it.data = req.toByteArray()
        })
        if (rsp != null) {
            if (rsp.busiCode != 0) {
                LogInfo.log("busiCode =" + rsp.busiCode)
                return null
            }
            val bytes = rsp.data
            if (bytes != null) {
                return safeGet { Account.VerifyCaptchaRsp.parseFrom(bytes) }
            }
        }
        return null
    }

    /**
     * 查询手机号是否已经绑定
     *
     * @param appId         游戏 App Id
     * @param uid           全局的内部 ID
     * @param loginState    登陆状态
     */
    @JvmStatic
    fun checkBindingPhone(
        appId: Int,
        uid: Long,
        loginState: Int
    ): Account.CheckAccountBindStateRsp? {
        // Uses the same request type and command as checkAccountBindState, but identifies the
        // account by uid and login status instead of third-party credentials.
        val req = Account.CheckAccountBindStateReq.newBuilder()
            .setAppid(appId)
            .setUid(uid)
            .setLoginStatus(loginState)
            .build()
        LogInfo.log("CheckAccountBindStateReq -> $req")
        val milink = MilinkServiceLocator.getInstance()

        val rsp = milink.sendPacket(PacketData().also {
            it.command = RPCCommand.Login.checkBindStateCommand
            it.data = req.toByteArray()
        })
        if (rsp != null) {
            if (rsp.busiCode != 0) {
                LogInfo.log("busiCode =" + rsp.busiCode)
                return null
            }
            val bytes = rsp.data
            if (bytes != null) {
                return safeGet { Account.CheckAccountBindStateRsp.parseFrom(bytes) }
            }
        }
        return null
    }

    /**
     * 绑定手机号
     *
     * @param appId     游戏 App Id
     * @param uuid      全局内部 ID
     * @param phoneNum  手机号
     * @param captcha   验证码
     */
    @JvmStatic
    fun bindPhone(
        appId: Int,
        uuid: Long,
        phoneNum: String,
        captcha: String,
        force: Boolean,
        loginState: Int
    ): Account.BindPhoneRsp? {
        // Sends appid, uuid, phone, captcha and the caller's force flag; loginState is not written
        // into this request.
        val req =
            Account.BindPhoneReq.newBuilder().setAppid(appId).setUuid(uuid).setPhoneNum(phoneNum)
                .setCaptcha(captcha)
                .setForce(force)
                .build()
        LogInfo.log("BindPhoneReq -> appid=${req.appid}, uuid=${req.uuid}")
        val milink = MilinkServiceLocator.getInstance()

        val rsp = milink.sendPacket(PacketData().also {
            it.command = RPCCommand.Login.bindPhoneCommand
            it.data = req.toByteArray()
        })
        if (rsp != null) {
            if (rsp.busiCode != 0) {
                LogInfo.log("busiCode =" + rsp.busiCode)
                return null
            }
            val bytes = rsp.data
            if (bytes != null) {
                return safeGet { Account.BindPhoneRsp.parseFrom(bytes) }
            }
        }
        return null
    }

    /**
     * 服务器登陆
     *
     */
    @JvmStatic
    fun loginServer() {
        // Uses the user id currently held by AccountManager, so this is meant to run after a login
        // has set it.
        val accountManager = AccountManager.getInstance()
        val userId = accountManager.userId
        val req= ServiceLoginReq.newBuilder()
            .setUid(userId)
            .setAppsflyerId(AppsFlyerManager.getAppsFlyerUid())
            .setAppStore(AppsFlyerManager.getStoreName())
            .setSensorsId(SensorsEvent.getAnonymousId2())
            .build()
        val milink = MilinkServiceLocator.getInstance()
        // Returns at once. The listener only logs success or failure with the request code and
        // message, and the outcome is neither returned nor stored.
        milink.sendPacketAsync(PacketData().also {
            it.command = "zalrivo.account.servicelogin"
            it.data = req.toByteArray()
        },object :ResponseListener{
            override fun onDataSendSuccess(reqCode: Int, packetData: PacketData?) {
                LogInfo.log("loginServer success")
            }

            override fun onDataSendFailed(reqCode: Int, message: String?) {
                LogInfo.log("loginServer failed,code = $reqCode,message =$message")
            }

        })
    }

    /**
     * Writes false under the same preference key that saveLoginByWhiteList sets, so later reads
     * see the user as not whitelisted until a new login response stores true.
     */
    @JvmStatic
    fun clearLoginByWhiteList() {
        SharedPreferenceUtils.put(AppContextProvider.getContext(), "loginByWhiteList", false)
    }

    /**
     * Called after each parsed login response. It logs the value through Timber and then
     * overwrites the stored boolean, so the last login to finish decides the flag.
     */
    @JvmStatic
    fun saveLoginByWhiteList(repository: AccountRepository, loginByWhiteList: Boolean) {
        Timber.d("AccountRepository saveLoginByWhiteList inWhiteList:%s ", loginByWhiteList)
        SharedPreferenceUtils.put(AppContextProvider.getContext(), "loginByWhiteList", loginByWhiteList)
    }
}
