package com.valletro.zalrivo.chat.room.callback;

import com.xiaomi.gamecenter.sdk.ReceiverMarker;

/**
 * 接收文本消息的回调
 */
public abstract class TextMessageCallback implements ReceiverMarker {

}
