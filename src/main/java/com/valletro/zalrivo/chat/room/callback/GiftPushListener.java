package com.valletro.zalrivo.chat.room.callback;

import com.xiaomi.gamecenter.sdk.ReceiverMarker;

/**
 * 房间礼物推送监听器
 */
public abstract class GiftPushListener implements ReceiverMarker {}
