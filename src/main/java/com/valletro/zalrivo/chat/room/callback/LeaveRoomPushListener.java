package com.valletro.zalrivo.chat.room.callback;

import com.xiaomi.gamecenter.sdk.ReceiverMarker;

/**
 * 房间有人退出的推送
 */
public abstract class LeaveRoomPushListener implements ReceiverMarker {

}
