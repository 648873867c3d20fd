package com.valletro.zalrivo.chat.room.callback;

import com.xiaomi.gamecenter.sdk.ReceiverMarker;

/**
 * 房间座位变动的监听器
 */
public abstract class SeatNotifyCallback implements ReceiverMarker {

}
