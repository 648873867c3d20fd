/*
 * Reports a chosen user, or a chosen UserListType action applied to a user.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.room.view.UserListType;

public interface UserActionCallback {
    void onUserSelected(User.UserInfo user);
    void onUserActionSelected(UserListType actionType, User.UserInfo user);
}
