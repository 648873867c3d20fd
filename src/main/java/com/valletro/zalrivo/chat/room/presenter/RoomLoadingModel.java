/*
 * Sends the enter-room and get-room requests. Each method returns a new MutableLiveData that is
 * filled when the reply arrives. enterRoom passes its reply to EnterRoomCallback, which reads this
 * model's tag for logging. getRoom uses an inline observer that treats return code 0 as success.
 * For any other code, getRoom reports the server's message and logs the code. Both observers are
 * built with the inherited disposables.
 */
package com.valletro.zalrivo.chat.room.presenter;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.LogInfo;

public class RoomLoadingModel extends BaseViewModel {

     /**
      * Package-private so EnterRoomCallback can log under it; holds the fully qualified class
      * name.
      */
     final String tag = RoomLoadingModel.class.getName();

    /**
     * Enters the room as uid, from where source says; EnterRoomCallback posts the reply to the
     * returned LiveData.
     */
    public final MutableLiveData<DataResult> enterRoom(long roomId, long uid, int source) {
        // Left as raw DataResult because the callback posts either the reply or failure text.
        MutableLiveData<DataResult> data = new MutableLiveData<>();
        Room.EnterRoomReq req = Room.EnterRoomReq.newBuilder()
                .setRoomId(roomId)
                .setUid(uid)
                .setSource(source)
                .build();
        // The callback gets this model for its tag, the shared disposables, and the LiveData it
        // will post to.
        RxUtil.subscribe(NetObservable.create(req, "zalrivo.room.enterroom", Room.EnterRoomRsp.parser()),
                new EnterRoomCallback(this, disposables, data));
        return data;
    }

    public final MutableLiveData<DataResult<Room.GetRoomRsp>> getRoom(long roomId) {
        MutableLiveData<DataResult<Room.GetRoomRsp>> data = new MutableLiveData<>();
        Room.GetRoomReq req = Room.GetRoomReq.newBuilder()
                .setRoomId(roomId)
                .build();

        RxUtil.subscribe(NetObservable.create(req, "zalrivo.room.getroom", Room.GetRoomRsp.parser()),
                new SimpleNetObserver<Room.GetRoomRsp>(disposables){
            @Override
            public int extractCode(Room.GetRoomRsp data) {
                return data.getRetCode();
            }

            @Override
            public void onSuccess(Room.GetRoomRsp rsp) {
                // The return code is checked again here; a nonzero code becomes a failure carrying
                // the reply's msg and is logged.
                if (rsp.getRetCode() == 0) {
                    data.postValue(DataResult.success(rsp));
                    return;
                }

                data.postValue(DataResult.failure(rsp.getMsg()));
                LogInfo.logTagged(tag, "获取房间信息失败： " + rsp.getRetCode());
            }

            @Override
            public void onFailure(int retCode, String error) {
                // Written with setValue, which LiveData allows only on the main thread, while
                // onSuccess uses postValue.
                data.setValue(DataResult.failureWithCode(retCode, error));
            }

            @Override
            public void onException(Throwable e) {
                data.setValue(DataResult.failure(e.getMessage()));
            }

            // Returns true for every error code.
            public boolean shouldRetryOnError(int err) {
                return true;
            }
        });
        return data;
    }
}
