// Stand-in for the Xiaomi login SDK's base tools (cn.com.loginsdk.basetool, not served): its log,
// on android.util.Log; field a turns the debug lines on.
package cn.com.loginsdk.basetool.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "MiSDK";
    public static boolean a;

    private Logger() {
    }

    public static void a(String msg) {
        a(TAG, msg);
    }

    public static void a(String tag, String msg) {
        if (a) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void c(String msg) {
        c(TAG, msg);
    }

    public static void c(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
