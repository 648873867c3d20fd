/*
 * Creates the empty LiveData for photo-wall fetch results; PhotoWallViewModel passes it to lazy,
 * so it runs once, on first access.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.ExternalLiveData
import com.zalrivo.model.pb.Account.GetPhotoWallPhotosRsp
import com.valletro.zalrivo.common.base.viewmodel.DataResult

object GetPhotoLiveDataInit : () -> ExternalLiveData<DataResult<GetPhotoWallPhotosRsp>> {
    override fun invoke(): ExternalLiveData<DataResult<GetPhotoWallPhotosRsp>> {
        return ExternalLiveData()
    }
}
