package com.xiaomi.gamecenter.sdk

import android.content.Context
import androidx.lifecycle.MutableLiveData

/**
 * Signs the MiLink link in with the keys of an account the server has just signed in
 * (SignInCnActivity.onLoginSuccess); loginState tells its observers whether the link is signed in.
 * The link carries the user id and keys of the last login until the next one.
 */
class MiLinkLoginManager private constructor() {
    val loginState = MutableLiveData<Boolean>()
    var userId: String? = null
        private set
    var serviceKey: String? = null
        private set
    var serviceToken: String? = null
        private set
    var appId = 0
        private set

    /** A login needs the user id and the service token the sign-in answer gave. */
    fun login(context: Context, userId: String?, serviceKey: String?, serviceToken: String?, appId: Int) {
        if (userId.isNullOrEmpty() || serviceToken.isNullOrEmpty()) {
            loginState.postValue(false)
            return
        }
        this.userId = userId
        this.serviceKey = serviceKey
        this.serviceToken = serviceToken
        this.appId = appId
        loginState.postValue(true)
    }

    companion object {
        @JvmStatic
        val instance: MiLinkLoginManager by lazy { MiLinkLoginManager() }
    }
}
