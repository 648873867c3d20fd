/*
 * Receives a user action and toggle changes, either one active flag or enabled plus active.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.User;

public interface UserToggleCallback {
    void onUserAction(User.UserInfo user);
    void onToggled(boolean isActive);
    void onStateToggled(boolean isEnabled, boolean isActive);
}
