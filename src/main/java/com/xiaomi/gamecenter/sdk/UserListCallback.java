/*
 * Delivers a loaded list of users, or the Exception that made loading fail.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.User;

import java.util.List;

public interface UserListCallback {
    void onUsersLoaded(List<User.UserInfo> users);
    void onLoadFailed(Exception exception);
}
