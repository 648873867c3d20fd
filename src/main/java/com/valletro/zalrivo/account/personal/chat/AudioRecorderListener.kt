/*
 * Relays recorder callbacks into MatchAnswerQuestionViewModel state. On stop it copies the
 * recorder's file path and duration into the model and posts a stop code only for non-empty paths
 * not in tempFiles; on error it posts -1 for audio-focus failure and -2 otherwise.
 */
package com.valletro.zalrivo.account.personal.chat

import android.text.TextUtils
import com.valletro.zalrivo.common.AppExecutors
import com.valletro.zalrivo.common.utils.FileUtils
import com.valletro.zalrivo.im.mxaudio.MXAudioException
import com.valletro.zalrivo.im.mxaudio.MXAudioRecorder
import timber.log.Timber

class AudioRecorderListener(private val model: MatchAnswerQuestionViewModel) : MXAudioRecorder.OnAudioRecorderListener {

    override fun onRecordStopped(isRecordTimeUp: Boolean, isFocusLoss: Boolean, recordTime: Long) {
        // A missing recorder or a null path leaves filePath empty, which stops any stop code from
        // being posted below.
        model.audioRecorder?.getFilePath()?.let {
            model.filePath = it
        } ?: run {
            model.filePath = ""
        }
        model.recordTime = recordTime
        Timber.d(model.filePath)

        val exists = model.tempFiles.contains(model.filePath)
        if (!TextUtils.isEmpty(model.filePath) && !exists) {
            // Time-up is tested before focus loss, so -12 is posted when both flags are true, and
            // nothing is posted when neither is.
            if (isRecordTimeUp) {
                model.recordStopErrorLiveData.postValue(-12)
            } else if (isFocusLoss) {
                model.recordStopErrorLiveData.postValue(-11)
            }
        }

        // Recordings marked as temporary are dropped and their file deleted in the background
        if (exists) {
            val tempPath = model.filePath
            model.tempFiles.remove(tempPath)
            AppExecutors.ioExecutor.submit(Runnable {
                FileUtils.deleteFile(tempPath)
            })
        }
    }

    override fun onRecordError(mxAudioException: MXAudioException) {
        if (mxAudioException.isAudioFocusFailed) {
            model.recordErrorLiveData.postValue(-1)
        } else {
            model.recordErrorLiveData.postValue(
                -2
            )
        }
    }
}
