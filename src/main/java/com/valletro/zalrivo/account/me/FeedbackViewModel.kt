/*
 * Runs the feedback screen's two background requests. Each one goes through requestData and posts
 * its DataResult into a new LiveData that the caller observes. uploadLogs zips every file of the
 * external "aph_log" folder to LogReport's zip path, then uploads that zip under the current user
 * id, so a success carries the URL. submitFeedback sends the text under the same user id and maps
 * the reply's retCode to success or to that code's message. The two calls share no state and can
 * run in any order.
 */
package com.valletro.zalrivo.account.me

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valletro.zalrivo.account.upload.LogReport
import com.valletro.zalrivo.account.upload.UploadManager
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.common.utils.ZipUtils
import com.xiaomi.gamecenter.sdk.RequestSender
import com.zalrivo.model.pb.FeedBack
import java.io.File

/**
 * FeedbackActivity's requests: the app's logs (the external "aph_log" folder, zipped as LogReport
 * zips them) uploaded for the feedback to point at, and the feedback itself
 * (`zalrivo.feedback.feedback`, under the signed-in uid).
 */
class FeedbackViewModel : BaseTaskViewModel() {

    fun uploadLogs(context: Context): LiveData<DataResult<String>> {
        val data = MutableLiveData<DataResult<String>>()
        requestData<String> {
            val files = File(context.getExternalFilesDir(null), "aph_log").listFiles()
            // The upload only runs when there is something to zip and ZipUtils reports ZIP_DONE. A
            // missing folder (listFiles gives null), an empty folder or any other zip result skips
            // the upload and leaves url null.
            val url = if (files.isNullOrEmpty() || ZipUtils.zipFiles(files, LogReport.logZipPath, 0) != ZipUtils.ZIP_DONE) {
                null
            } else {
                UploadManager().uploadFile(UserManager.getInstance().currentUserId, File(LogReport.logZipPath))
            }
            // A null url, from any of the cases above or from the upload itself, becomes the
            // failure with the message for code -2.
            if (url != null) DataResult.success(url) else DataResult.failure(getMessage2(-2))
        }.subscribe { result -> data.postValue(result) }
        return data
    }

    fun submitFeedback(feedback: String): LiveData<DataResult<Boolean>> {
        val data = MutableLiveData<DataResult<Boolean>>()
        requestData<Boolean> {
            val req = FeedBack.FeedbackReq.newBuilder()
                .setUid(UserManager.getInstance().currentUserId)
                .setContent(feedback)
                .build()
            val rsp = RequestSender.getInstance().sendRequest("zalrivo.feedback.feedback", req)?.data
                ?.let { FeedBack.FeedbackRsp.parseFrom(it) }
            when {
                // A missing reply or reply body makes the block's result null instead of a failure
                // with a message. A non-zero retCode, in contrast, carries the message looked up
                // for that code.
                rsp == null -> null
                rsp.retCode == 0 -> DataResult.success(true)
                else -> DataResult.failure(getMessageByCode(rsp.retCode.toLong()))
            }
        }.subscribe { result -> data.postValue(result) }
        return data
    }
}
