package com.valletro.zalrivo.push;

import com.valletro.zalrivo.common.rpc.msg.MiMsgCallback;
import com.valletro.zalrivo.common.utils.LogInfo;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The app's notifications of pushed messages. MiPushManager registers its two callbacks once a
 * process: they are the in-app notices' (MiXunPushUtils, made on first use), the system-push one under
 * the type MiPushManager registers it as. A tapped notification is reported by its notification type.
 */
public final class NotificationPushManager {
    public static final NotificationPushManager INSTANCE = new NotificationPushManager();

    private static final Lazy<MiXunPushUtils> notices = LazyKt.lazy(MiXunPushUtils::new);
    public static final Lazy<NotificationMiLinkCallback> miLinkCallback =
            LazyKt.lazy(() -> notices.getValue().systemNotificationCallback);
    public static final Lazy<MiMsgCallback> msgCallback = LazyKt.lazy(() -> notices.getValue().miMsgCallback);

    private final AtomicBoolean registered = new AtomicBoolean(false);

    private NotificationPushManager() {
    }

    public AtomicBoolean getRegistered() {
        return registered;
    }

    public static void onNotificationClicked(int notificationType) {
        LogInfo.log("notification clicked, type " + notificationType);
    }

    /** The system-notification push callback, as MiPushManager registers it. */
    public abstract static class NotificationMiLinkCallback extends SystemNotificationCallback {
    }
}
