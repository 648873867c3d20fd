/*
 * Supplies a new MutableLiveData of Boolean on each invoke, with no initial value.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.xiaomi.gamecenter.sdk.ZeroArgFunction

internal object PrimitiveLiveDataSupplier: ZeroArgFunction {
    override fun invoke() = MutableLiveData<Boolean>()
}
