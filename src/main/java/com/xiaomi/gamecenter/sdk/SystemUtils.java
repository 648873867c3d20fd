/*
 * Static helpers that read connectivity from ConnectivityManager and the user agent from a JVM
 * system property.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and the HTTP user agent that the update check sends.
 */
public final class SystemUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getUserAgent() {
        // Read from the http.agent system property, with a default when it is unset.
        return System.getProperty("http.agent", "");
    }
}
