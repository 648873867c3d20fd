package com.valletro.zalrivo.chat.room.callback;

import com.xiaomi.gamecenter.sdk.ReceiverMarker;

/**
 * 房间有新人进入的推送
 */
public abstract class IncomeRoomPushListener implements ReceiverMarker {

}
