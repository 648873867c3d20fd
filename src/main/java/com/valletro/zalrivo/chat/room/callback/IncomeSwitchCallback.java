package com.valletro.zalrivo.chat.room.callback;

import com.xiaomi.gamecenter.sdk.ReceiverMarker;

/**
 * 聊天室是否禁止进入的回调
 */
public abstract class IncomeSwitchCallback implements ReceiverMarker {

}
