/*
 * Picks the room loading host for a play type: eight-mic rooms get MicRoomLoading, and every other
 * type gets NormalRoomLoading, stored in the public loading field.
 */
package com.valletro.zalrivo.chat.room2.gameloading;

import com.zalrivo.model.pb.Constant;
import com.xiaomi.gamecenter.sdk.RoomDialogHost;

public class GameLoadingFactory {

    public RoomDialogHost loading;

    public GameLoadingFactory(Constant.RoomPlayType type) {
        switch (type) {
            case ROOM_TYPE_8MIC:
                loading = new MicRoomLoading();
                break;
            default:
                loading = new NormalRoomLoading();
                break;
        }
    }
}
