/*
 * Serves the room type screen by reporting to the public view field. The view must be assigned
 * before either request, since both replies go to it. The type list goes through the inherited
 * request after getTypeList points callback at view. Renaming or retyping is sent as a raw
 * PacketData on the Milink service. Its reply is parsed and passed on whatever its retCode.
 */
package com.valletro.zalrivo.chat.presenter;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.zalrivo.model.pb.Room;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.RoomTypeView;

/**
 * The room type screen's requests: the type list (as RoomTypeRequest asks for it) and changing the
 * room's type (room.updateroom); both answer the view.
 */
public class RoomTypePresenter extends RoomTypeRequest {

    public RoomTypeView view;

    public final void getTypeList(long uid) {
        // callback comes from RoomTypeRequest; it is set here, before request, so the type list
        // reply reaches the current view.
        callback = view;
        request(uid);
    }

    public final void updateRoom(long uid, long roomId, int type, String name) {
        PacketData data = new PacketData();
        data.setData(Room.UpdateRoomReq.newBuilder().setUid(uid).setRoomId(roomId).setType(type).setName(name)
                .build().toByteArray());
        data.setCommand("zalrivo.room.updateroom");
        MilinkServiceLocator.getInstance().sendPacketAsync(data, new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData packetData) {
                try {
                    // The parsed reply goes to the view unchecked; judging its retCode is left to
                    // onRoomUpdated.
                    view.onRoomUpdated(Room.UpdateRoomRsp.parseFrom(packetData.getData()));
                } catch (InvalidProtocolBufferException e) {
                    // An unreadable reply is reported with an empty message.
                    view.onTypeListMessage("");
                }
            }

            @Override
            public void onDataSendFailed(int i, String s) {
                // A failed send passes the transport's message to the view.
                view.onTypeListMessage(s);
            }
        });
    }
}
