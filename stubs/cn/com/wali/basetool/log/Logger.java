// Replacement for the log helper of the game-center SDK's base tool library (cn.com.wali.basetool,
// not served): the members the SDK's classes call, writing to Android's log under one tag.
package cn.com.wali.basetool.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "MiGameSDK";

    /** Whether debug output (such as decrypted payloads) is written; DEBUG is the same flag. */
    public static boolean isDebug = false;
    public static final boolean DEBUG = false;

    private Logger() {
    }

    public static void a(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message) {
        if (isDebug) {
            Log.d(TAG, message);
        }
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
