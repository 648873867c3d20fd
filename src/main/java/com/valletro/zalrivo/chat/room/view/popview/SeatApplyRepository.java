/*
 * Fetches the seat apply list for a room, user and queue type in a single request/response
 * exchange. It builds an ApplyListReq, sends its bytes as the "zalrivo.seat.applylist" command
 * through the Milink service, and parses the packet that comes back. Requests and responses are
 * logged with Timber.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import timber.log.Timber;

public class SeatApplyRepository {

    public static Seat.ApplyListRsp getApplyList(long roomId, long uid, Constant.SeatApplyQueueType queueType) {
        Seat.ApplyListReq req = Seat.ApplyListReq.newBuilder()
                .setRoomId(roomId)
                .setUid(uid)
                .setType(queueType)
                .build();
        Timber.d("getApplyList req -> %s", req);
        PacketData packetData = new PacketData();
        packetData.setCommand("zalrivo.seat.applylist");
        packetData.setData(req.toByteArray());
        // The reply packet replaces the request object, and a null here means no reply came back.
        packetData = MilinkServiceLocator.getInstance().sendPacket(packetData);
        if (packetData != null) {
            try {
                Seat.ApplyListRsp rsp = Seat.ApplyListRsp.parseFrom(packetData.getData());
                Timber.d("getApplyList rsp <- %s", rsp);
                return rsp;
            } catch (InvalidProtocolBufferException e) {
                // A parse failure is only printed and then falls through to return null. Callers
                // get null both when no reply arrives and when the reply cannot be read.
                e.printStackTrace();
            }
        }
        return null;
    }
}
