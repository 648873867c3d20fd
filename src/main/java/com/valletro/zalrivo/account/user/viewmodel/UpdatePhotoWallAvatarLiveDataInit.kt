/*
 * Creates an empty string LiveData, used lazily by PhotoWallViewModel's public avatar delegate.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.ExternalLiveData

object UpdatePhotoWallAvatarLiveDataInit : () -> ExternalLiveData<String> {
    override fun invoke(): ExternalLiveData<String> {
        return ExternalLiveData()
    }
}
