/*
 * Notified of a visibility change and of a tap on a user.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.User;

public interface UserTapCallback {
    void onVisibilityChanged(boolean visible);
    void onUserTapped(User.UserInfo user);
}
