package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Room;

/**
 * Receives the room type list events and the result of changing a room's type.
 */
public interface RoomTypeView extends RoomTypeListCallback {

    void onRoomUpdated(Room.UpdateRoomRsp rsp);

}
