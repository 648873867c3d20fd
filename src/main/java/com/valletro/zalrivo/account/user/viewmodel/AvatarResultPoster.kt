package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.MutableLiveData

import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.xiaomi.gamecenter.sdk.ash

/**
 * Posts the avatar upload result; postValue is safe to call from a worker thread.
 */
internal class AvatarResultPoster(private val data: MutableLiveData<DataResult<String>>) : ash<DataResult<String>> {
    override fun accept(result: DataResult<String>) {
        data.postValue(result)
    }
}
