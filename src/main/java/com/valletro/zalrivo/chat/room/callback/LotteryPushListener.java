package com.valletro.zalrivo.chat.room.callback;

import com.xiaomi.gamecenter.sdk.ReceiverMarker;

/**
 * 房间抽奖
 */
public abstract class LotteryPushListener implements ReceiverMarker {

}
