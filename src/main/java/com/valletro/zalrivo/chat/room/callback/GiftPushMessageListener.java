package com.valletro.zalrivo.chat.room.callback;

import com.xiaomi.gamecenter.sdk.ReceiverMarker;

/**
 * 礼物推送消息的回调
 */
public abstract class GiftPushMessageListener implements ReceiverMarker {

}
