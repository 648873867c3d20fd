package com.valletro.zalrivo.chat.presenter;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

/**
 * Reply to room.updateroom (renaming the room): posted to the view model's update result,
 * retCode 0 as a success, anything else as a failure with the server's code and message.
 */
public final class RoomInfoViewModel$updateRoom$1 implements ResponseListener {
    final RoomInfoViewModel model;

    public RoomInfoViewModel$updateRoom$1(RoomInfoViewModel model) {
        this.model = model;
    }

    @Override
    public final void onDataSendSuccess(int code, PacketData packetData) {
        try {
            Room.UpdateRoomRsp rsp = Room.UpdateRoomRsp.parseFrom(packetData.getData());
            if (rsp.getRetCode() == 0) {
                model.updateRoomResult.postValue(DataResult.success(rsp));
            } else {
                model.updateRoomResult.postValue(DataResult.failureWithCode(rsp.getRetCode(), rsp.getMsg()));
            }
        } catch (InvalidProtocolBufferException e) {
            model.updateRoomResult.postValue(DataResult.failure(e.getMessage()));
        }
    }

    @Override
    public final void onDataSendFailed(int code, String message) {
        model.updateRoomResult.postValue(DataResult.failureWithCode(code, message));
    }
}
