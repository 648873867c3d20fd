/*
 * Creates an empty LiveData holding a list of strings, used as a lazy initializer by
 * PhotoWallViewModel.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.ExternalLiveData

object PhotoWallListLiveDataInit : () -> ExternalLiveData<MutableList<String>> {
    override fun invoke(): ExternalLiveData<MutableList<String>> {
        return ExternalLiveData()
    }
}
