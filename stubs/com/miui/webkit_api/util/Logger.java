// Stand-in for the MIUI WebView API (com.miui.webkit_api, not served), backed by the platform WebView:
// its debug log.
package com.miui.webkit_api.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
