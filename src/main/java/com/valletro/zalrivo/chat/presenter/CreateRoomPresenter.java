/*
 * Extends the room-type request with a create-room view callback read by CreateRoomPresenter$1.
 */
package com.valletro.zalrivo.chat.presenter;

import com.xiaomi.gamecenter.sdk.CreateRoomView;

public class CreateRoomPresenter extends RoomTypeRequest {

    final static String TAG = CreateRoomPresenter.class.getName();

    public CreateRoomView callback2;
}
