/*
 * Sends each LogAppender level to the matching android.util.Log call, with the first argument as
 * tag and the second as message.
 */
package app.logging;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.LogAppender;

public class LogcatLogger implements LogAppender {
    @Override
    public final void info(String s, String s1) {
        Log.i(s, s1);
    }

    @Override
    public final void error(String s, String s1, Throwable throwable) {
        // The three-argument Log.e is used only when a throwable is present, so its stack trace
        // gets logged.
        if (throwable != null) {
            Log.e(s, s1, throwable);
        } else {
            Log.e(s, s1);
        }
    }

    @Override
    public final void debug(String s, String s1) {
        Log.d(s, s1);
    }

    @Override
    public final void warn(String s, String s1) {
        Log.w(s, s1);
    }
}
