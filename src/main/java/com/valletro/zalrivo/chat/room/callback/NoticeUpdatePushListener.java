package com.valletro.zalrivo.chat.room.callback;

import com.xiaomi.gamecenter.sdk.ReceiverMarker;

/**
 * 房间公告
 */
public abstract class NoticeUpdatePushListener implements ReceiverMarker {

}
