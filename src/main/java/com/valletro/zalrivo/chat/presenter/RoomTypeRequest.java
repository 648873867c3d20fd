package com.valletro.zalrivo.chat.presenter;

import com.xiaomi.gamecenter.sdk.RoomTypeListCallback;

public class RoomTypeRequest {

    private final String tag = "RoomTypeRequest";

    public RoomTypeListCallback callback;

    /**
     * Only the message reaches the callback; the code is discarded.
     */
    void notifyFailure(int code, String s) {
        if (callback != null) {
            callback.onTypeListMessage(s);
        }
    }

}
