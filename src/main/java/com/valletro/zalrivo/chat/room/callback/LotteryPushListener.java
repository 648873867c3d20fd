package com.valletro.zalrivo.chat.room.callback;

import com.xiaomi.gamecenter.sdk.abm;

/**
 * 房间抽奖
 */
public abstract class LotteryPushListener implements abm {

}
