/*
 * Receives the get-room-mode-info reply and writes the result to the ExternalLiveData the caller
 * holds. Success carries the whole reply. A failure carries its code and error text. An exception
 * always yields the fixed network-error text. The model is held only so getCustomMessage can look
 * up text for known codes in getModeErrorMessage.
 */
package com.valletro.zalrivo.chat.room.presenter;

import androidx.lifecycle.ExternalLiveData;

import com.zalrivo.model.pb.RoomMode;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import io.reactivex.disposables.CompositeDisposable;

public final class RoomModeInfoCallback extends SimpleNetObserver<RoomMode.GetRoomModeInfoRsp> {
    final NewMicRoomModel model;
    final ExternalLiveData externalLiveData;

    public RoomModeInfoCallback(NewMicRoomModel model, CompositeDisposable compositeDisposable, ExternalLiveData externalLiveData) {
        super(compositeDisposable);
        this.model = model;
        this.externalLiveData = externalLiveData;
    }

    @Override
    public int extractCode(RoomMode.GetRoomModeInfoRsp data) {
        return data.getRetCode();
    }

    @Override
    public void onSuccess(RoomMode.GetRoomModeInfoRsp data) {
        externalLiveData.setValue(DataResult.success(data));
    }

    @Override
    public String getCustomMessage(int retCode) {
       return model.getModeErrorMessage(retCode);
    }

    @Override
    public void onFailure(int retCode, String error) {
        externalLiveData.setValue(DataResult.failureWithCode(retCode, error));
    }

    @Override
    public void onException(Throwable e) {
        // The throwable's own message is dropped; every exception shows the same network-error
        // text.
        externalLiveData.setValue(DataResult.failure("网络异常"));
    }
}
