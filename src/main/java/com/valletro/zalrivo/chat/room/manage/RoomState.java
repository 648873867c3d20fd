/*
 * Four room state values, paired with a room id by RoomStateInfo.
 */
package com.valletro.zalrivo.chat.room.manage;

public enum RoomState {

    SHOWING, HIDED, LEAVED, IDLE

}
