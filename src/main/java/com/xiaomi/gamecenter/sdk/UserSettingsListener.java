/*
 * Receives the UserCommandSetting pushes that MicRoomManager forwards to its settingsListener.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.PushMsg;

public interface UserSettingsListener {
    void updateUserSettings(PushMsg.UserCommandSetting setting);
}
