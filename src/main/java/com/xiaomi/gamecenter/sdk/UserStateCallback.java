/*
 * Notified when a user changes and when a boolean flag changes.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.User;

public interface UserStateCallback {
    void onUserChanged(User.UserInfo user);
    void onFlagChanged(boolean flag);
}
