/*
 * Base receiver for the room announcement push: canReceive accepts only a command equal to the
 * UPDATE_ROOM_ANNOUNCEMENT push name, and receive parses the packet's data as a Room.RoomInfo and
 * hands it, with the command, to the subclass's onNoticeUpdate. Data that fails to parse is
 * printed and dropped, so onNoticeUpdate is not called for it.
 */
package com.valletro.zalrivo.chat.room.callback;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.xiaomi.gamecenter.sdk.PushReceiver;
import com.xiaomi.gamecenter.sdk.ReceiverMarker;

/**
 * 房间公告
 */
public abstract class NoticeUpdatePushListener implements ReceiverMarker, PushReceiver {

    @Override
    public boolean canReceive(String cmd) {
        return PushMsg.PushCmd.UPDATE_ROOM_ANNOUNCEMENT.name().equals(cmd);
    }

    /** The announcement push carries the room's info, as the room's other push receivers read it. */
    @Override
    public void receive(PacketData packetData) {
        try {
            onNoticeUpdate(packetData.getCommand(), Room.RoomInfo.parseFrom(packetData.getData()));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public abstract void onNoticeUpdate(String command, Room.RoomInfo room);
}
