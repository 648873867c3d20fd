/*
 * Posts the DataResult<User> from getUserInfo into the LiveData that method returned; postValue
 * hands it to observers on the main thread, whichever thread calls.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.MutableLiveData

import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.model.User
import io.reactivex.functions.Consumer

internal class UserResultPoster(private val data: MutableLiveData<DataResult<User>>) : Consumer<DataResult<User>> {
    override fun accept(result: DataResult<User>) {
        data.postValue(result)
    }
}
