/*
 * Stores the merged audio path from a stream in the view model, then runs the supplied follow-up.
 * On error the follow-up never runs; instead the error is logged, a toast is shown and loading is
 * hidden.
 */
package com.valletro.zalrivo.ui.user.square

import com.valletro.zalrivo.common.base.rxjava.SimpleObserver

import timber.log.Timber

class MergeAudioObserver(
        private val activity: SquareEditActivity,
        private val runnable: Runnable
) : SimpleObserver<String>() {

    override fun onnext(result: String?) {
        val audioPath = result
        Timber.i("merge audio file: $audioPath")
        SquareEditActivity.viewModelOf(activity).addMergedAudio(audioPath ?: "")
        runnable.run()
    }

    override fun onThrowable(e: Throwable?) {
        Timber.v(e)
        activity.toast("音频合成失败~~")
        activity.hideLoading()
    }

}
