/*
 * Handles the response to the track-delete call made by AudioTrackCommentViewModel.deleteTrack,
 * writing each outcome as a DataResult into the LiveData that method returns. It posts the
 * response on success, the failure code and message on failure, or a fixed network-error message
 * on exception.
 */
package com.valletro.zalrivo.ui.user;

import androidx.lifecycle.ExternalLiveData;

import com.zalrivo.model.pb.VoiceDynamic;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import io.reactivex.disposables.CompositeDisposable;

final class DelVoiceTrackObserver extends SimpleNetObserver<VoiceDynamic.DelVoiceTrackRsp> {

    /**
     * The disposables are passed to SimpleNetObserver. liveData is raw-typed, so the value type it
     * receives is not checked at compile time.
     */
    DelVoiceTrackObserver(AudioTrackCommentViewModel audioTrackCommentViewModel, CompositeDisposable disposables,ExternalLiveData liveData) {
        super(disposables);
        this.model = audioTrackCommentViewModel;
        this.data = liveData;
    }

    private final AudioTrackCommentViewModel model;
    private final ExternalLiveData data;

    @Override
    public final int extractCode(VoiceDynamic.DelVoiceTrackRsp data) {
        return data.getRetCode();
    }

    @Override
    public final String getCustomMessage(int type) {
        return null;
    }

    @Override
    public final void onSuccess(VoiceDynamic.DelVoiceTrackRsp data) {
        this.data.setValue(DataResult.success(data));
    }

    @Override
    public final void onFailure(int retCode, String retMsg) {
        this.data.setValue(DataResult.failureWithCode(retCode, retMsg));
    }

    @Override
    public final void onException(Throwable e) {
        this.data.setValue(DataResult.failure("网络异常，请稍后再试"));
    }
}
