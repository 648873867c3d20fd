package com.valletro.zalrivo.push;

import com.xiaomi.gamecenter.sdk.PushReceiver;

/**
 * Base for callbacks registered for system notification pushes.
 */
public abstract class SystemNotificationCallback implements PushReceiver {
}
