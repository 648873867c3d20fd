/*
 * Supplies empty ExternalLiveData holders for business info results through the no-argument
 * invoke.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.ExternalLiveData
import com.zalrivo.model.pb.Account
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.xiaomi.gamecenter.sdk.ZeroArgFunction

internal object ExternalBusinessInfoSupplier: ZeroArgFunction {
    /**
     * Each call builds a separate holder; nothing is cached.
     */
    override fun invoke() = ExternalLiveData<DataResult<Account.BusinessInfoRsp>>()
}
