/*
 * Forwards each sink call to Android's Log at a fixed priority: debugWithError to error, debug to
 * info, warn to debug and warnWithError to warning. It reports itself loggable only while
 * LogManager.isDebug() holds.
 */
package com.valletro.upgrade.zalrivo.log;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.LogSink;

public class LogcatAppender implements LogSink {
    @Override
    public final void debugWithError(String tag, String log, Throwable e) {
        if (e != null)
            Log.e(tag, log, e);
        else
            Log.e(tag, log);
    }

    @Override
    public final void debug(String tag, String log) {
        Log.i(tag, log);
    }

    @Override
    public final void warn(String tag, String log) {
        Log.d(tag, log);
    }

    @Override
    public final void warnWithError(String tag, String log, Throwable e) {
        Log.w(tag, log, e);
    }

    @Override
    public final boolean isLoggable() {
        return LogManager.getInstance().isDebug();
    }
}
