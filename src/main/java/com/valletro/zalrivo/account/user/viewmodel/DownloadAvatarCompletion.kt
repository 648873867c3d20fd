/*
 * Finishes downloadAvatarAndUpload once the image fetch reports back. A fetched file is uploaded
 * through the view model's task runner and upload manager. Either outcome ends as one DataResult
 * posted to the LiveData the caller already holds.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.MutableLiveData

import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel.DataTask
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.utils.FrescoUtils
import io.reactivex.functions.Consumer

import java.io.File

class DownloadAvatarCompletion(private val data: MutableLiveData<DataResult<String>>, private val model: EditUserInfoViewModel,
                               private val thirdAvatar: String, private val file: File,
                               private val userId: Long) : FrescoUtils.CompletionCallback {

    override fun onCompleted(isSucceed: Boolean) {
        if (isSucceed) {
            EditUserInfoViewModel.submitTask(model, object : DataTask<String> {
                override fun execute(): DataResult<String>? {
                    val url = EditUserInfoViewModel.getUploadManager(model).uploadAvatar(userId, file)
                    // A null URL becomes a failure carrying the text init maps to -2, not a server
                    // message.
                    return if (url != null) DataResult.success(url) else DataResult.failed(EditUserInfoViewModel.getMessage(model, -2L))
                }
            }).subscribe(object : Consumer<DataResult<String>> {
                override fun accept(result: DataResult<String>) {
                    data.postValue(result)
                }
            })
        } else {
            // The fetch failed, so no upload runs; -3 supplies the local-save failure text.
            data.postValue(DataResult.failed(EditUserInfoViewModel.getMessage(model, -3L)))
        }
    }

}
