package com.valletro.zalrivo.push;

import com.valletro.zalrivo.common.utils.LogInfo;

/**
 * The app's notifications of pushed messages: a tapped one is reported by its notification type.
 */
public final class NotificationPushManager {
    private NotificationPushManager() {
    }

    public static void onNotificationClicked(int notificationType) {
        LogInfo.log("notification clicked, type " + notificationType);
    }
}
