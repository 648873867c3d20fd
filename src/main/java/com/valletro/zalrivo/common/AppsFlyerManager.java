package com.valletro.zalrivo.common;

import android.content.Context;

import java.util.Map;

import timber.log.Timber;

/**
 * The app's attribution events (AppsFlyer). The AppsFlyer SDK is not served and not in the tree,
 * so this plain stand-in only logs each event; it reports no attribution id, and the store name is
 * the channel the app was built for.
 */
public final class AppsFlyerManager {
    private static boolean initialized;

    private AppsFlyerManager() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void trackEvent(Context context, String eventName) {
        trackEventWithParams(context, eventName, null);
    }

    public static void trackEvent(Context context, String eventName, Map<String, ?> values) {
        trackEventWithParams(context, eventName, values);
    }

    public static void trackEventWithParams(Context context, String eventName, Map<String, ?> values) {
        if (initialized) {
            Timber.d("appsflyer event %s %s", eventName, values);
        }
    }

    public static String getAppsFlyerUid() {
        return "";
    }

    public static String getStoreName() {
        return Constants.getChannel();
    }
}
