/*
 * Empty abstract room push base that only carries the ReceiverMarker interface.
 */
package com.valletro.zalrivo.chat.room.push;

import com.xiaomi.gamecenter.sdk.ReceiverMarker;

public abstract class RoomPush implements ReceiverMarker {
}
