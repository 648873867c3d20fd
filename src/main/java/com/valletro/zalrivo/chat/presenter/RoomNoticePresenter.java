package com.valletro.zalrivo.chat.presenter;

import com.xiaomi.gamecenter.sdk.RoomCallback;

/**
 * Holds the callback for the room announcement result. It may be null.
 */
public class RoomNoticePresenter {

    public RoomCallback callback;

}
