package com.valletro.zalrivo.chat.room.callback;

import com.xiaomi.gamecenter.sdk.ReceiverMarker;

/**
 * 动画效果礼物推送
 */
public abstract class AnimGiftPushMessageListener implements ReceiverMarker {
}
