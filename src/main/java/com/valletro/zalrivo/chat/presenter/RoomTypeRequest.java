package com.valletro.zalrivo.chat.presenter;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.RoomTypeListCallback;

public class RoomTypeRequest {

    private final String tag = "RoomTypeRequest";

    public RoomTypeListCallback callback;

    /**
     * Asks for the room types (room.gettypelist, the COMMON group, as the create-room screen asks);
     * the reply reaches the callback through RoomTypeRequest$1.
     */
    public final void request(long uid) {
        PacketData data = new PacketData();
        data.setData(Room.GetTypeListReq.newBuilder().setUid(uid)
                .setRoomListGroup(Constant.RoomListGroup.COMMON).build().toByteArray());
        data.setCommand("zalrivo.room.gettypelist");
        data.setSeqNo(1);
        MilinkServiceLocator.getInstance().send(data, new RoomTypeRequest$1(this));
    }

    /**
     * Only the message reaches the callback; the code is discarded.
     */
    void notifyFailure(int code, String s) {
        if (callback != null) {
            callback.onTypeListMessage(s);
        }
    }

}
