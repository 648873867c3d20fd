package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.MutableLiveData

import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.xiaomi.gamecenter.sdk.ash

/**
 * Posts the setUserInfo outcome; postValue is safe to call from a worker thread.
 */
internal class SaveResultPoster(private val data: MutableLiveData<DataResult<Boolean>>) : ash<DataResult<Boolean>> {
    override fun accept(it: DataResult<Boolean>) {
        data.postValue(it)
    }
}
