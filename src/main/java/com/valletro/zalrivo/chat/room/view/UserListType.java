/*
 * Names the two kinds of user list: invite to mic and online users.
 */
package com.valletro.zalrivo.chat.room.view;

public enum UserListType {
    INVITE,   // 邀请上麦
    ONLINE,   // 在线用户
}
