package com.xiaomi.gamecenter.sdk;

/**
 * A destination of the payment SDK's log lines, one method a level.
 */
public interface LogAppender {
    void info(String tag, String message);

    void error(String tag, String message, Throwable throwable);

    void debug(String tag, String message);

    void warn(String tag, String message);
}
