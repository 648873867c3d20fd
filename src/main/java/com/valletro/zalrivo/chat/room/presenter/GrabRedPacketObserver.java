/*
 * Turns the outcome of one grab-red-packet network call into a DataResult written to the LiveData
 * that RoomRedPacketViewModel.grabRedPacket returns to its caller. The SimpleNetObserver base
 * calls these methods. onSuccess writes the response, onResult writes a failure that keeps the
 * return code, and onException writes an uncoded failure.
 */
package com.valletro.zalrivo.chat.room.presenter;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.RedPacket;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import io.reactivex.disposables.CompositeDisposable;

public final class GrabRedPacketObserver extends SimpleNetObserver<RedPacket.GrabRedPacketRsp> {
    /**
     * Shared with the caller of grabRedPacket; every value this observer produces lands here.
     */
    final MutableLiveData resultData;
    final RoomRedPacketViewModel viewModel;

    public GrabRedPacketObserver(RoomRedPacketViewModel roomRedPacketViewModel, MutableLiveData mutableLiveData, CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        this.viewModel = roomRedPacketViewModel;
        this.resultData = mutableLiveData;
    }

    @Override
    public final int extractCode(RedPacket.GrabRedPacketRsp grabRedPacketRsp) {
        return grabRedPacketRsp.getRetCode();
    }

    @Override
    public final void onSuccess(RedPacket.GrabRedPacketRsp grabRedPacketRsp) {
        this.resultData.setValue(DataResult.success(grabRedPacketRsp));
    }

    @Override
    public final void onFailure(int code, String msg) {}

    @Override
    public final void onResult(RedPacket.GrabRedPacketRsp grabRedPacketRsp, int code, String errorMsg) {
        MutableLiveData mutableLiveData = this.resultData;
        String msg = grabRedPacketRsp != null ? grabRedPacketRsp.getMsg() : null;
        // For example, a response whose msg is empty with errorMsg "busy" yields
        // failureWithCode(code, "busy"), and a null response does the same.
        if (msg == null || msg.isEmpty()) {
            msg = errorMsg;
        }
        mutableLiveData.setValue(DataResult.failureWithCode(code, msg));
    }

    @Override
    public final void onException(Throwable e) {
        // Any thrown error becomes an uncoded failure carrying a fixed message string, and e
        // itself is dropped.
        this.resultData.setValue(DataResult.failure("\u7f51\u7edc\u5f02\u5e38"));
    }
}
