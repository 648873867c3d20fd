/*
 * Supplies a new MutableLiveData holding a DataResult of User on each invoke, so calls never share
 * an instance.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.model.User
import com.xiaomi.gamecenter.sdk.ZeroArgFunction

internal object UserResultLiveDataSupplier: ZeroArgFunction {
    override fun invoke() = MutableLiveData<DataResult<User>>()
}
