/*
 * Turns the merged card reply built by UserCardModel.getUserCardInfo into a DataResult on the
 * LiveData handed to it. Because isSuccessCode accepts every code, the card's code is judged in
 * onSuccess. Zero means success. Any other code becomes the generic request-failure text plus a
 * log line. Thrown errors and failures reported by the base observer are set on the same LiveData
 * as failures.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;

import io.reactivex.disposables.CompositeDisposable;

final class UserCardModel$1 extends SimpleNetObserver<Room.RoomUserCardInfoRsp> {
    final UserCardModel model;
    final MutableLiveData data;

    UserCardModel$1(UserCardModel model, CompositeDisposable disposable, MutableLiveData data) {
        super(disposable);
        this.model = model;
        this.data = data;
    }

    @Override
    public final int extractCode(Room.RoomUserCardInfoRsp roomUserCardInfoRsp) {
        return roomUserCardInfoRsp.getRetCode();
    }

    // Every result code is passed on to onSuccess.
    @Override
    public final boolean isSuccessCode(int resultCode) {
        return true;
    }

    @Override
    public final void onSuccess(Room.RoomUserCardInfoRsp result) {
        // Zero is success; the card carries only the user-info reply's code, so that is the only
        // code checked here.
        if (result != null && result.getRetCode() == 0) {
            this.data.postValue(DataResult.success(result));
            return;
        }
        this.data.postValue(DataResult.failure(ConfigUtil.application.getString(R.string.request_failure)));
        LogInfo.logTagged(model.tag, "用户卡片调用失败 ： " + result.getRetCode());
    }

    @Override
    public final void onException(Throwable e) {
        // The exception's message becomes the failure text.
        this.data.setValue(DataResult.failure(e.getMessage()));
    }

    @Override
    public final void onFailure(int errcode, String errmsg) {
        this.data.setValue(DataResult.failureWithCode(errcode, errmsg));
    }
}
