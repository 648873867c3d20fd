/*
 * Creates the empty LiveData for photo-wall update results; PhotoWallViewModel passes it to lazy,
 * so it is built once, on first read of updatePhotoLiveData.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.ExternalLiveData
import com.zalrivo.model.pb.Account.UpdatePhotoWallPhotosRsp
import com.valletro.zalrivo.common.base.viewmodel.DataResult

object UpdatePhotoLiveDataInit : () -> ExternalLiveData<DataResult<UpdatePhotoWallPhotosRsp>> {
    override fun invoke(): ExternalLiveData<DataResult<UpdatePhotoWallPhotosRsp>> {
        return ExternalLiveData()
    }
}
