/*
 * Receives the reply to a realtime user status request and posts the first RealtimeRoomUserStatus
 * into a LiveData. A reply with retCode 0 but no status entries posts null. An unparseable reply
 * or a send failure also posts null, so a null value cannot be told apart from an error. A null
 * packet or a non-zero retCode posts nothing at all.
 */
package com.valletro.zalrivo.chat.room.presenter;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;

public final class RoomStatusInfoRepository$1 implements ResponseListener {
    final RoomStatusInfoRepository repository;
    final MutableLiveData liveData;

    public RoomStatusInfoRepository$1(RoomStatusInfoRepository repository, MutableLiveData mutableLiveData) {
        this.repository = repository;
        this.liveData = mutableLiveData;
    }

    @Override
    public final void onDataSendSuccess(int i, PacketData t) {
        if (t != null) {
            try {
                Room.GetRealtimeRoomUserStatusRsp rsp = Room.GetRealtimeRoomUserStatusRsp.parseFrom(t.getData());
                if (rsp != null && rsp.getRetCode() == 0) {
                    if (rsp.getStatusCount() > 0) {
                        // Only index 0 is read; the request names a single target.
                        this.liveData.postValue(rsp.getStatus(0));
                    } else {
                        this.liveData.postValue(null);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                this.liveData.postValue(null);
            }
        }
    }

    @Override
    public final void onDataSendFailed(int i, String str) {
        this.liveData.postValue(null);
    }
}
