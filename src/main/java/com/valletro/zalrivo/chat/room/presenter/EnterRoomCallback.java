/*
 * Turns the enter-room reply into a DataResult on the LiveData that RoomLoadingModel.enterRoom
 * returned. A reply with return code 0 is posted as success and carries the whole reply. Any other
 * code is posted as a failure with text from the app's string resources. Only codes outside the
 * known list are also logged, under the model's tag.
 */
package com.valletro.zalrivo.chat.room.presenter;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;

import io.reactivex.disposables.CompositeDisposable;

public final class EnterRoomCallback extends SimpleNetObserver<Room.EnterRoomRsp> {
    /**
     * Read only for its tag when an unlisted failure code is logged.
     */
    final RoomLoadingModel model;
    final MutableLiveData liveData;

    public EnterRoomCallback(RoomLoadingModel roomLoadingModel, CompositeDisposable compositeDisposable, MutableLiveData mutableLiveData) {
        super(compositeDisposable);
        this.model = roomLoadingModel;
        this.liveData = mutableLiveData;
    }

    @Override
    public int extractCode(Room.EnterRoomRsp data) {
        return data.getRetCode();
    }

    /** Every reply reaches onSuccess, which gives each failure code its words. */
    @Override
    public boolean isSuccessCode(int code) {
        return true;
    }

    @Override
    public void onSuccess(Room.EnterRoomRsp t) {
        if (t == null || t.getRetCode() != 0) {
            // Code 6003 shows the kick-out text. Codes 5002 and 5003 share the room-not-found
            // text. Any other nonzero code, for example 7000, falls to the general enter-room
            // failure text.
            if (t.getRetCode() == 6003) {
                this.liveData.postValue(DataResult.failure(ConfigUtil.application.getString(R.string.be_kickout)));
            } else if (t.getRetCode() == 5002) {
                this.liveData.postValue(DataResult.failure(ConfigUtil.application.getString(R.string.room_not_found)));
            } else if (t.getRetCode() == 5003) {
                this.liveData.postValue(DataResult.failure(ConfigUtil.application.getString(R.string.room_not_found)));
            } else {
                this.liveData.postValue(DataResult.failure(ConfigUtil.application.getString(R.string.enter_room_failure)));
                // Only this catch-all branch logs, so the raw code stays on record when the user
                // sees the generic text.
                LogInfo.logTagged(this.model.tag, "进入房间失败： " + t.getRetCode());
            }
        } else {
            this.liveData.postValue(DataResult.success(t));
        }
    }

    @Override
    public void onFailure(int retCode, String error) {
        // Unlike onSuccess, which uses postValue, this uses setValue, which LiveData allows only
        // on the main thread.
        this.liveData.setValue(DataResult.failureWithCode(retCode, error));
    }

    @Override
    public void onException(Throwable e) {
        this.liveData.setValue(DataResult.failure(e.getMessage()));
    }

    public boolean shouldRetryOnError(int err) {
        return true;
    }
}
