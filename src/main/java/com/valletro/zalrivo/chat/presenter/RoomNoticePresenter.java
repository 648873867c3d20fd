/*
 * Sends a protobuf set-announcement request through the shared service locator; set callback
 * before calling updateRoomNotice, because RoomNoticePresenter$1 reads it only when the reply
 * arrives.
 */
package com.valletro.zalrivo.chat.presenter;

import com.zalrivo.model.pb.Room;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.RoomCallback;

public class RoomNoticePresenter {

    public RoomCallback callback;

    /** Sets the room's announcement (room.setannouncement); the reply goes to the callback. */
    public final void updateRoomNotice(long uid, long roomId, String content) {
        PacketData data = new PacketData();
        data.setData(Room.SetAnnouncementReq.newBuilder().setRoomId(roomId).setUid(uid).setContent(content).build().toByteArray());
        // Every call uses the same fixed sequence number.
        data.setSeqNo(10);
        data.setCommand("zalrivo.room.setannouncement");
        MilinkServiceLocator.getInstance().sendPacketAsync(data, new RoomNoticePresenter$1(this));
    }
}
