package com.valletro.zalrivo.common.router;

/**
 * Where a room was entered from; RoomActivity receives the value as "room_source".
 */
public enum EnterRoomSource {
    OTHERS(0),
    PUSH(1),
    ACTIVITY_PAGE(2);

    public final int value;

    EnterRoomSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
