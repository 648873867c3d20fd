package com.valletro.zalrivo.chat.room.callback;

import com.xiaomi.gamecenter.sdk.abm;

/**
 * 接收文本消息的回调
 */
public abstract class TextMessageCallback implements abm {

}
