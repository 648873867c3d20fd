/*
 * Abstract base with no members that gives subclasses only the ReceiverMarker interface.
 */
package com.valletro.zalrivo.chat.room.push;

import com.xiaomi.gamecenter.sdk.ReceiverMarker;

public abstract class RoomMessageReceiver implements ReceiverMarker {
}
