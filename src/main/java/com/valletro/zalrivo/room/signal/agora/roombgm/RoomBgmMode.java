package com.valletro.zalrivo.room.signal.agora.roombgm;

/**
 * 房间音乐播放模式：LOOP 列表循环，REPEAT 单曲循环
 */
public enum RoomBgmMode {
    LOOP,
    REPEAT
}
