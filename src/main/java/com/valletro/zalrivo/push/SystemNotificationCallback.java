package com.valletro.zalrivo.push;

import com.xiaomi.gamecenter.sdk.ahy;

/**
 * Base for callbacks registered for system notification pushes.
 */
public abstract class SystemNotificationCallback implements ahy {
}
