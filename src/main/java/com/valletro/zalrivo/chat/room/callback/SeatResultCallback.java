package com.valletro.zalrivo.chat.room.callback;

import com.xiaomi.gamecenter.sdk.ReceiverMarker;

/**
 * 请求座位结果返回
 */
public abstract class SeatResultCallback implements ReceiverMarker {

}
