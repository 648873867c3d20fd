/*
 * Receives a loaded room type list response, or a text message instead.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Room;

public interface RoomTypeListCallback {
    void onTypeListLoaded(Room.GetTypeListRsp rsp);
    void onTypeListMessage(String msg);
}
