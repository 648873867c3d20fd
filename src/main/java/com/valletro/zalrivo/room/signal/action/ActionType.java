/*
 * Lists every action that can reach a room user; UserAction's transition reacts to only a few of
 * them, and each state's accept check judges the rest.
 */
package com.valletro.zalrivo.room.signal.action;

/**
 * 房间所有的动作
 *
 */
public enum ActionType {
    INIT,
    APPLY,
    APPLY_SUCCESS,
    SEATED,
    INVITE,//房主、主持发出
    BE_INVITED,
    ACCEPT_INVITE,
    REFUSE_INVITE,
    LOCK,//房主、主持发出
    UNLOCK,//房主、主持发出
    REQUEST_WHEAT_FREEDOM,
    REQUEST_WHEAT,
    REQUEST_VOICE_TEST,
    BE_LEAVE_SEAT,
    LEAVE_SEAT,
    EXPEL_SEAT,//房主、主持专属
    BE_MUTE,
    UN_MUTED,
    BE_FORBIDDEN,
    UN_FORBIDDEN,
    ROOM_DESTROY,
    FAILED_NOBILITY,
    FAILED_NOBILITY_WORD,
    FAILED_NOBILITY_KICK,
}
