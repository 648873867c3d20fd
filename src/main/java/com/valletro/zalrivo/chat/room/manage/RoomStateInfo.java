/*
 * Pairs a room id with a RoomState; both fields stay public and mutable after construction.
 */
package com.valletro.zalrivo.chat.room.manage;

public class RoomStateInfo {
    public RoomState state;
    public long roomId;

    public RoomStateInfo(long roomId, RoomState state) {
        this.roomId = roomId;
        this.state = state;
    }
}
