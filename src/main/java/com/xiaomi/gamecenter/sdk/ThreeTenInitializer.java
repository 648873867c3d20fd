package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import org.threeten.bp.zone.ZoneRulesProvider;

/**
 * Sets up the ThreeTen backport's time-zone rules at start (AndroidThreeTenTask). The served
 * threetenbp jar carries the time-zone database itself, so loading its rules here, off the main
 * thread, is all that is left to do.
 */
public final class ThreeTenInitializer {

    private ThreeTenInitializer() {
    }

    public static void init(Context context) {
        ZoneRulesProvider.getAvailableZoneIds();
    }
}
