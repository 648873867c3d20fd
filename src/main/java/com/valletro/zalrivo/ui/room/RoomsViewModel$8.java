/*
 * Subscriber for a room permission check that posts the reply itself as success. A failure posts
 * its code and text, and an exception posts its message. Results are written with setValue, which
 * must run on the main thread.
 */
package com.valletro.zalrivo.ui.room;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import io.reactivex.disposables.CompositeDisposable;

public final class RoomsViewModel$8 extends SimpleNetObserver {
    final RoomsViewModel model;
    final MutableLiveData liveData;

    public RoomsViewModel$8(RoomsViewModel model, CompositeDisposable compositeDisposable, MutableLiveData liveData) {
        super(compositeDisposable);
        this.model = model;
        this.liveData = liveData;
    }

    @Override
    public final int extractCode(Object checkRoomPermissionRsp) {
        return ((Room.CheckRoomPermissionRsp) checkRoomPermissionRsp).getRetCode();
    }

    @Override
    public final void onSuccess(Object checkRoomPermissionRsp) {
        liveData.setValue(DataResult.success((Room.CheckRoomPermissionRsp) checkRoomPermissionRsp));
    }

    @Override
    public final void onFailure(int errorCode, String error) {
        liveData.setValue(DataResult.failureWithCode(errorCode, error));
    }

    @Override
    public final void onException(Throwable e) {
        liveData.setValue(DataResult.failure(e.getMessage()));
    }
}
