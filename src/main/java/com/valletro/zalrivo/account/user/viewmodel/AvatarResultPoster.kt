/*
 * Forwards each avatar upload result that uploadAvatar's Single emits into its LiveData with
 * postValue, which may be called from any thread.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.MutableLiveData

import com.valletro.zalrivo.common.base.viewmodel.DataResult
import io.reactivex.functions.Consumer

internal class AvatarResultPoster(private val data: MutableLiveData<DataResult<String>>) : Consumer<DataResult<String>> {
    override fun accept(result: DataResult<String>) {
        data.postValue(result)
    }
}
