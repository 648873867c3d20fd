/*
 * Builds room-list requests and sends them through the shared request sender under the command
 * "zalrivo.room.getroomlist". It then parses the returned packet into a GetRoomListRsp. Common
 * lists send a type id and do not ask for user lists. The social list asks for user lists and
 * sends no type id. A missing packet, missing payload, send error or parse error all give null, so
 * callers must check for it.
 */
package com.valletro.zalrivo.data;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.RequestSender;

import timber.log.Timber;

public class RoomRepository {

    /**
     * A caller that passes -11210 as typeId also gets a request with no type id set.
     */
    public static Room.GetRoomListRsp fetchCommonRoomList(int typeId, int offset, int size) {
        return requestRoomList(typeId, Constant.RoomListGroup.COMMON, false, offset, size);
    }

    public static Room.GetRoomListRsp fetchSocialRoomList(int offset, int size) {
        return requestRoomList(-11210, Constant.RoomListGroup.SOCIAL, true, offset, size);
    }

    private static Room.GetRoomListRsp requestRoomList(int typeId, Constant.RoomListGroup group, boolean requireUserList, int offset, int size) {
        Room.GetRoomListReq.Builder builder = Room.GetRoomListReq.newBuilder();
        // -11210 leaves the type id unset
        if (typeId != -11210) {
            builder.setTypeId(typeId);
        }
        Room.GetRoomListReq getRoomListReq = builder.setRoomListGroup(group)
                .setRequireUserList(requireUserList)
                .setOffset(offset)
                .setSize(size)
                .build();
        try {
            PacketData packetData = RequestSender.SenderHolder.getInstance().sendRequestChecked("zalrivo.room.getroomlist", getRoomListReq);
            if (packetData != null && packetData.getData() != null) {
                Room.GetRoomListRsp getRoomListRsp = Room.GetRoomListRsp.parseFrom(packetData.getData());
                Timber.d("getRoomListRsp -> typeId:%d,group:%s,%s", typeId, group, getRoomListRsp);
                return getRoomListRsp;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

}
