/*
 * View model that requests a room's messages after a given sequence for the current user. Each
 * call returns a fresh live data that RoomPullModel$2 fills with the outcome, and the request
 * subscription is added to the model's disposables.
 */
package com.valletro.zalrivo.chat.room2.strategy;

import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.LiveData;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;

public class RoomPullModel extends BaseViewModel {

    private final String className = RoomPullModel.class.getName();

    /** The room's messages after lastMsgSeq, for the pulled message strategy. */
    public LiveData<DataResult<Room.PullMessageRsp>> getRoomMessageListSync(long roomId, long lastMsgSeq) {
        // Each call makes its own live data, so observers of an earlier call never see later
        // pulls.
        ExternalLiveData<DataResult<Room.PullMessageRsp>> data = new ExternalLiveData<>();
        Room.PullMessageReq req = Room.PullMessageReq.newBuilder().setRoomId(roomId)
                .setUid(UserManager.getInstance().getCurrentUserId()).setLastMsgSeq(lastMsgSeq).build();
        RxUtil.subscribe(NetObservable.createNet(req, "zalrivo.room.pullmessage", Room.PullMessageRsp.PARSER),
                new RoomPullModel$2(this, disposables, data));
        return data;
    }

}
