/*
 * Static logging front end that filters messages by a severity byte and passes them to the
 * registered LogSink appenders. The static initializer also sets up LogManager's observer and two
 * .knights directories. It adds a LogcatAppender only when IConfig.enabled is set; otherwise the
 * list stays empty and every call returns at once. dispatch sends severity 3 to the sink's warn, 2
 * to debug, 1 to warnWithError and 0 to debugWithError, which LogcatAppender writes at Log.d,
 * Log.i, Log.w and Log.e.
 */
package com.valletro.upgrade.zalrivo.log;

import com.valletro.upgrade.zalrivo.IConfig;
import com.xiaomi.gamecenter.sdk.LogSink;

import java.util.ArrayList;

/**
 * Knights 日志输出类，按级别将日志分发给已注册的输出端
 */
@SuppressWarnings({"PointlessBooleanExpression", "ConstantConditions"})
public final class Logger {
    public enum LOG_LEVEL {
        NONE,
        ERROR,
        WARN,
        INFO,
        DEBUG
    }

    // 0 错误, 1 警告, 2 信息, 3 调试；-1 关闭输出
    private static byte level = 3;
    private static Object lock = new Object();
    private static ArrayList<LogSink> appenders = new ArrayList<LogSink>(1);

    static {
        LogManager manager = LogManager.getInstance();
        manager.settingsObserver = manager.new SettingsContentObserver(null);
        manager.createDir(".knights/common/");
        manager.createDir(".knights/download/");
        if(IConfig.enabled) {
            appenders.add(new LogcatAppender());
        }
    }

    public static void debug(String log) {
        // debug and error replace a null message with the text "null", while info and warn pass
        // null through to the sinks.
        dispatch((byte) 3, "Knights", null == log ? "null" : log, null);
    }

    public static void info(String log) {
        dispatch((byte) 2, "Knights", log, null);
    }

    public static void warn(String tag, String log) {
        dispatch((byte) 1, tag, log, null);
    }

    public static void warn(String tag, Throwable e) {
        dispatch((byte) 1, tag, "", e);
    }

    public static void error(String log) {
        dispatch((byte) 0, "Knights", null == log ? "null" : log, null);
    }

    public static void error(String tag, String log) {
        dispatch((byte) 0, tag, null == log ? "null" : log, null);
    }

    public static void error(String tag, String log, Throwable e) {
        dispatch((byte) 0, tag, log, e);
    }

    private static void dispatch(byte severity, String tag, String log, Throwable e) {
        try {
            if (null == appenders || appenders.isEmpty())
                return;

            // A message goes out when its severity is at most level; with level 1, error (0) and
            // warn (1) pass while info (2) and debug (3) are dropped.
            if (level == -1 || severity > level) {
                return;
            }

            // The lock serialises iteration over the shared appender list across threads.
            synchronized (lock) {
                for (LogSink appender : appenders) {
                    if (!appender.isLoggable()) {
                        continue;
                    }
                    switch (severity) {
                        case 3:
                            appender.warn(tag, log);
                            break;
                        case 2:
                            appender.debug(tag, log);
                            break;
                        case 1:
                            appender.warnWithError(tag, log, e);
                            break;
                        case 0:
                            appender.debugWithError(tag, log, e);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e1) {
            //无需处理
        }
    }
}
