/*
 * Creates the empty LiveData for add-photo results; PhotoWallViewModel hands this object to lazy,
 * so it runs on first access only.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.ExternalLiveData
import com.zalrivo.model.pb.Account.AddPhotoToPhotoWallRsp
import com.valletro.zalrivo.common.base.viewmodel.DataResult

object AddPhotoLiveDataInit : () -> ExternalLiveData<DataResult<AddPhotoToPhotoWallRsp>> {
    override fun invoke(): ExternalLiveData<DataResult<AddPhotoToPhotoWallRsp>> {
        return ExternalLiveData()
    }
}
