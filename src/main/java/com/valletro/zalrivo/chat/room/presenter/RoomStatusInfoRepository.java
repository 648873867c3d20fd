/*
 * Builds the status request by hand rather than through RoomRequest. The serialized protobuf and
 * its command string go into a PacketData, which MilinkServiceLocator sends asynchronously; the
 * listener fills the returned LiveData later.
 */
package com.valletro.zalrivo.chat.room.presenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Room;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

/**
 * Reads one user's live status in a room (seat, mute, role); the reply is handled by
 * RoomStatusInfoRepository$1.
 */
public class RoomStatusInfoRepository {

    public final LiveData<Room.RealtimeRoomUserStatus> fetchRealtimeUserStatus(long uid, long roomId) {
        MutableLiveData<Room.RealtimeRoomUserStatus> liveData = new MutableLiveData<>();
        Room.GetRealtimeRoomUserStatusReq req = Room.GetRealtimeRoomUserStatusReq.newBuilder()
                .setRoomId(roomId)
                .setUid(uid)
                .setTargetId(uid)
                .build();
        PacketData packetData = new PacketData();
        packetData.setData(req.toByteArray());
        packetData.setCommand("zalrivo.room.getrealtimeroomuserstatus");
        MilinkServiceLocator.getInstance().sendPacketAsync(packetData, new RoomStatusInfoRepository$1(this, liveData));
        return liveData;
    }
}
