package com.valletro.zalrivo.chat.room2.strategy;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

public class RoomPullModel extends BaseViewModel {

    private final String className = RoomPullModel.class.getName();

    /** The room's messages after lastMsgSeq, for the pulled message strategy. */
    public LiveData<DataResult<Room.PullMessageRsp>> getRoomMessageListSync(long roomId, long lastMsgSeq) {
        // No command for this call is named in the tree.
        return new MutableLiveData<>(DataResult.failure(null));
    }

}
