/*
 * Receives room-mode operation replies and writes the outcomes to an ExternalLiveData. onResult
 * writes a DataResult built with false, the reply and the business message. onSuccess writes one
 * built with true and no data or message. This observer is built without a CompositeDisposable.
 */
package com.valletro.zalrivo.chat.room.presenter;

import androidx.lifecycle.ExternalLiveData;

import com.zalrivo.model.pb.RoomMode;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

public final class RoomOperationCallback extends SimpleNetObserver<RoomMode.RoomModeOperationRsp> {
    final NewMicRoomModel model;
    final ExternalLiveData liveData;

    public RoomOperationCallback(NewMicRoomModel newMicRoomModel, ExternalLiveData externalLiveData) {
        this.model = newMicRoomModel;
        this.liveData = externalLiveData;
    }

    @Override
    public int extractCode(RoomMode.RoomModeOperationRsp data) {
        return data.getRetCode();
    }

    @Override
    public void onFailure(int retCode, String error) {
    }

    @Override
    public void onException(Throwable e) {
        this.liveData.setValue(DataResult.failure("网络异常"));
    }

    @Override
    public void onResult(RoomMode.RoomModeOperationRsp data, int notOkCode, String bizMsg) {
        // notOkCode is not kept; only the reply and bizMsg go into the result.
        this.liveData.setValue(new DataResult(false, data, bizMsg));
    }

    @Override
    public void onSuccess(RoomMode.RoomModeOperationRsp data) {
        this.liveData.setValue(new DataResult(true, null, null));
    }

    @Override
    public String getCustomMessage(int retCode) {
        // Text for known room-mode codes comes from NewMicRoomModel; unlisted codes give null.
        return this.model.getModeErrorMessage(retCode);
    }
}
