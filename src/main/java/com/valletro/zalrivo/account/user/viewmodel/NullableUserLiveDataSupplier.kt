/*
 * Supplies a new MutableLiveData for a user that may be null, one per invoke.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.valletro.zalrivo.common.data.model.User
import com.xiaomi.gamecenter.sdk.ZeroArgFunction

internal object NullableUserLiveDataSupplier: ZeroArgFunction {
    override fun invoke() = MutableLiveData<User?>()
}
