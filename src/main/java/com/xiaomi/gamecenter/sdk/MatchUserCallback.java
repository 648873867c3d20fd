/*
 * Listener for user matching: matching switching on or off, matched users loaded, one user
 * updated.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.RoomSense;
import com.zalrivo.model.pb.User;

import java.util.List;

public interface MatchUserCallback {
    void onMatchStateChanged(boolean matching);
    void onMatchedUsersLoaded(List<RoomSense.MatchedUser> users);
    void onMatchUserUpdated(User.UserInfo user);
}
