/*
 * Subscriber for a card room request. onSuccess posts the reply's room id, or -1 when the reply
 * has none, and failures and exceptions post DataResult failures. Results are written with
 * setValue, which must run on the main thread.
 */
package com.valletro.zalrivo.ui.room;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import io.reactivex.disposables.CompositeDisposable;

public final class RoomsViewModel$7 extends SimpleNetObserver {
    final RoomsViewModel model;
    final MutableLiveData liveData;

    public RoomsViewModel$7(RoomsViewModel model, CompositeDisposable compositeDisposable, MutableLiveData liveData) {
        super(compositeDisposable);
        this.model = model;
        this.liveData = liveData;
    }

    @Override
    public final int extractCode(Object getCardRoomRsp) {
        return ((Room.GetCardRoomRsp) getCardRoomRsp).getRetCode();
    }

    @Override
    public final void onSuccess(Object response) {
        Room.GetCardRoomRsp getCardRoomRsp = (Room.GetCardRoomRsp) response;
        if (getCardRoomRsp.hasRoomId()) {
            liveData.setValue(DataResult.success((getCardRoomRsp.getRoomId())));
        } else {
            // -1 is posted as success, so observers must check for it to learn that no room id
            // came back.
            liveData.setValue(DataResult.success((long) -1));
        }
    }

    @Override
    public final void onFailure(int errorCode, String error) {
        liveData.setValue(DataResult.failureWithCode(errorCode, error));
    }

    @Override
    public final void onException(Throwable e) {
        // The exception is dropped; the text comes from getErrorMessage(-1).
        liveData.setValue(DataResult.failure(getErrorMessage(-1)));
    }
}
