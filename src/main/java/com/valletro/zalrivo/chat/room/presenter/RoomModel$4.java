/*
 * Observes the reply to the finish-dispatch-order request and writes the outcome into a
 * MutableLiveData as a DataResult. The logic is the same as the anonymous observer in
 * getDispatchOrder. onFailure keeps the numeric code, and onException keeps only the exception
 * message. setValue is used, and LiveData allows that only on the main thread.
 */
package com.valletro.zalrivo.chat.room.presenter;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.DispatchOrder;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import io.reactivex.disposables.CompositeDisposable;

public final class RoomModel$4 extends SimpleNetObserver<DispatchOrder.FinishDispatchOrderRsp> {
    final RoomModel model;
    final MutableLiveData data;

    public RoomModel$4(RoomModel model, CompositeDisposable pool, MutableLiveData mutableLiveData) {
        super(pool);
        this.model = model;
        this.data = mutableLiveData;
    }

    @Override
    public final int extractCode(DispatchOrder.FinishDispatchOrderRsp value) {
        return value.getRetCode();
    }

    @Override
    public final void onSuccess(DispatchOrder.FinishDispatchOrderRsp value) {
        // Success is posted only for retCode 0. Any other code that reaches here, 4004 included,
        // becomes a failure carrying the server message.
        if (value.getRetCode() == 0) {
            this.data.setValue(DataResult.success(value));
        } else {
            this.data.setValue(DataResult.failure(value.getMsg()));
        }
    }

    @Override
    public final void onFailure(int retCode, String message) {
        this.data.setValue(DataResult.failureWithCode(retCode, message));
    }

    @Override
    public final void onException(Throwable e) {
        this.data.setValue(DataResult.failure(e.getMessage()));
    }

    /**
     * 4004 is accepted as a success code alongside 0.
     */
    @Override
    public final boolean isSuccessCode(int retCode) {
        return retCode == 0 || retCode == 4004;
    }
}
