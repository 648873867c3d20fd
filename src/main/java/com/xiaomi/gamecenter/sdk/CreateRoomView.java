/*
 * Callbacks for room creation: success with the response, or a failure message.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Room;

public interface CreateRoomView extends RoomTypeListCallback {

    void onCreateRoomSuccess(Room.CreateRoomRsp roomId);

    void onCreateRoomFailed(String message);

}
