package com.valletro.zalrivo.chat.room;

/**
 * 座位管理
 */
public class RoomSeatStatusManager {
}
