package com.valletro.zalrivo.chat.room.presenter;

/**
 * Has no members.
 */
public class RoomStatusInfoRepository {
}
