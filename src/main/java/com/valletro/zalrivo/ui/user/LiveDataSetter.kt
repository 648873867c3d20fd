/*
 * Adapts an RxJava Consumer to LiveData. Each item it receives is cast to DataResult and assigned
 * as the LiveData's value.
 */
package com.valletro.zalrivo.ui.user

import androidx.lifecycle.MutableLiveData

import com.valletro.zalrivo.common.base.viewmodel.DataResult

import io.reactivex.functions.Consumer

class LiveDataSetter<T>(private val data: MutableLiveData<DataResult<T>>) : Consumer<T> {
    @Throws(Exception::class)
    override fun accept(t: T) {
        data.value = (t as DataResult<T>)
    }
}
