/*
 * Network observer that turns a pull-message response into a DataResult set on the given live
 * data. Success wraps the PullMessageRsp, failure keeps the code and message, and an exception
 * keeps only its message. The RoomPullModel argument is not stored; the composite disposable goes
 * to the base observer.
 */
package com.valletro.zalrivo.chat.room2.strategy;

import androidx.lifecycle.ExternalLiveData;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import io.reactivex.disposables.CompositeDisposable;

public final class RoomPullModel$2 extends SimpleNetObserver {
    private final ExternalLiveData externalLiveData;

    public RoomPullModel$2(RoomPullModel roomPullModel, CompositeDisposable compositeDisposable, ExternalLiveData externalLiveData) {
        super(compositeDisposable);
        this.externalLiveData = externalLiveData;
    }

    @Override
    public final int extractCode(Object obj) {
        // The cast assumes the subscribed stream emits Room.PullMessageRsp; any other type throws
        // ClassCastException.
        Room.PullMessageRsp pullMessageRsp = (Room.PullMessageRsp) obj;
        return pullMessageRsp.getRetCode();
    }

    @Override
    public final void onSuccess(Object obj) {
        Room.PullMessageRsp pullMessageRsp = (Room.PullMessageRsp) obj;
        externalLiveData.setValue(DataResult.success(pullMessageRsp));
    }

    @Override
    public final void onFailure(int i, String str) {
        externalLiveData.setValue(DataResult.failureWithCode(i, str));
    }

    @Override
    public final void onException(Throwable th) {
        externalLiveData.setValue(DataResult.failure(th.getMessage()));
    }
}
