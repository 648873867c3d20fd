/*
 * Adds nothing to BaseRoomModel and inherits its seat requests and error mapping unchanged.
 */
package com.valletro.zalrivo.chat.room.presenter;

public class BroadcastRoomModel extends BaseRoomModel {
}
