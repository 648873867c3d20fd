package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.chat.room.view.UserListType;
import com.zalrivo.model.pb.User;

/**
 * Picks a user from a room's user lists, for a seat.
 */
public interface agj {
    /** The user was picked. */
    void a(User.UserInfo user);

    /** The user was picked from the list of this type. */
    void a(UserListType type, User.UserInfo user);
}
