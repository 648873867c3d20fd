/*
 * Returns a fresh Boolean MutableLiveData per invoke, built the same way as
 * PrimitiveLiveDataSupplier.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.xiaomi.gamecenter.sdk.ZeroArgFunction

internal object ValueLiveDataSupplier: ZeroArgFunction {
    override fun invoke() = MutableLiveData<Boolean>()
}
