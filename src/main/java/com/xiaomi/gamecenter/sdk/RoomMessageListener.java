/*
 * Receives one decoded room message as an Object, plus a flag; RoomMessagePuller passes its
 * reEnter value here.
 */
package com.xiaomi.gamecenter.sdk;

public interface RoomMessageListener {
    void roomMessage(Object message, boolean showInPublic);
}
