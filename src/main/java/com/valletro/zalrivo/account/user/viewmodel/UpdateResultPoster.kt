/*
 * Posts updateUserInfo's DataResult unchanged into the LiveData that method returned, using
 * postValue so any thread may deliver it.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.MutableLiveData

import com.valletro.zalrivo.common.base.viewmodel.DataResult
import io.reactivex.functions.Consumer

internal class UpdateResultPoster(private val data: MutableLiveData<DataResult<Boolean>>) : Consumer<DataResult<Boolean>> {
    override fun accept(it: DataResult<Boolean>) {
        data.postValue(it)
    }
}
