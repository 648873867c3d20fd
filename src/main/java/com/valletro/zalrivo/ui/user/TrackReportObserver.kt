/*
 * Logs the outcome of a track scan report request at debug level through Timber.
 */
package com.valletro.zalrivo.ui.user

import com.zalrivo.model.pb.VoiceDynamic
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class TrackReportObserver(private val model: AudioTrackViewModel, disposable: CompositeDisposable) :
    SimpleNetObserver<VoiceDynamic.VoiceTrackScanReportRsp>(disposable) {

    /**
     * Passes the response's ret code to the SimpleNetObserver base.
     */
    override fun extractCode(rsp: VoiceDynamic.VoiceTrackScanReportRsp): Int {
        return rsp.getRetCode()
    }

    override fun onSuccess(rsp: VoiceDynamic.VoiceTrackScanReportRsp) {
        Timber.d("动态曝光上报成功...")
    }

    /**
     * Both failure paths only write a log line, and no error reaches the model or the user. A null
     * exception is logged as null.
     */
    override fun onFailure(code: Int, msg: String?) {
        Timber.d("动态曝光上报失败...code:%d,msg:%s", code, msg)
    }


    override fun onException(e: Throwable?) {
        Timber.d("动态曝光上报失败...errorMsg:%s", e?.toString())
    }
}
