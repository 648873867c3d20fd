/*
 * Posts getRandomUserName's DataResult, success or failure alike, into its LiveData; postValue
 * lets the call come from a non-main thread.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.MutableLiveData

import com.valletro.zalrivo.common.base.viewmodel.DataResult
import io.reactivex.functions.Consumer

internal class NicknameResultPoster(private val data: MutableLiveData<DataResult<String>>) : Consumer<DataResult<String>> {
    override fun accept(result: DataResult<String>) {
        data.postValue(result)
    }
}
