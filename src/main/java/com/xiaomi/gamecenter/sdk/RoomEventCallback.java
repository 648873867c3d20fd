/*
 * Receives room events: a reset, start, end and current times, a rename, a user entering, and a
 * user going online or offline.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.User;

public interface RoomEventCallback {
    void onReset();
    void onTimeUpdated(long startTime, long endTime, long currentTime);
    void onNameUpdated(long targetId, String newName);
    void onUserEntered(User.UserInfo user);
    void onUserStatusChanged(User.UserInfo user, boolean isOnline);
}
