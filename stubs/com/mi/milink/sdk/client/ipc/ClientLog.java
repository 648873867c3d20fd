// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): its log, written to android.util.Log.
package com.mi.milink.sdk.client.ipc;

import android.util.Log;

public final class ClientLog {
    private ClientLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
