/*
 * An empty abstract class that only implements ReceiverMarker; subclasses add any behavior.
 */
package com.valletro.zalrivo.chat.room.callback;

import com.xiaomi.gamecenter.sdk.ReceiverMarker;

public abstract class DestroyRoomPushListener implements ReceiverMarker {

}
