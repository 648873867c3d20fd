package com.valletro.zalrivo.chat.room.callback;

import com.xiaomi.gamecenter.sdk.abm;

/**
 * 房间礼物推送监听器
 */
public abstract class GiftPushListener implements abm {}
