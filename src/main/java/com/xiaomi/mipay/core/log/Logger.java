/*
 * Sends log calls to a list of LogAppender sinks; the static initializer adds one LogcatLogger.
 * Each public error, info, warn and debug overload replaces a null tag with DEF_TAG and a null
 * message with "null", then calls addLogMessage. addLogMessage drops the entry if log_level is
 * LOG_NONE or if the entry's level number is above log_level; otherwise it gives the entry to each
 * appender while holding the class lock. Debug calls pass a second check first: they return at
 * once unless DEBUG is true.
 */
package com.xiaomi.mipay.core.log;

import android.content.Intent;

import app.logging.LogcatLogger;

import com.xiaomi.gamecenter.sdk.LogAppender;

import java.util.ArrayList;

public final class Logger {
    /**
     * These numbers are compared in addLogMessage, where an entry passes only if its number is at
     * most log_level; WARN is 3, above DEBUG, so warnings pass only when log_level is LOG_WARN.
     */
    public static final byte LOG_NONE = -1;
    public static final byte LOG_ERROR = 0;
    public static final byte LOG_INFO = 1;
    public static final byte LOG_DEBUG = 2;
    public static final byte LOG_WARN = 3;

    public enum LogLevel {
        NONE,
        ERROR,
        INFO,
        DEBUG,
        WARN;
    }

    public static final String DEF_TAG = "MiSDK";
    /**
     * False by default, so debug calls are dropped whatever log_level is.
     */
    public static boolean DEBUG = false;
    public static final boolean UPDEBUG = false;

    /**
     * The default of LOG_DEBUG (2) lets error (0), info (1) and debug (2) through but drops warn,
     * because 3 > 2.
     */
    public static byte log_level = LOG_DEBUG;
    public static final String SDCARD_UNMOUNT = Intent.ACTION_MEDIA_UNMOUNTED;
    public static final String SDCARD_REMOVE = Intent.ACTION_MEDIA_REMOVED;

    public static ArrayList<LogAppender> appenders;
    static {
        // Capacity 1 fits the single default appender; add_appender grows the list.
        appenders = new ArrayList<LogAppender>(1);
        LogAppender logger = new LogcatLogger();
        appenders.add(logger);
    }

    /**
     * Synchronized together with add_appender, so the loop below never runs while that method is
     * adding to the list.
     */
    static synchronized public void addLogMessage(byte level, String tag,
            String message, Throwable throwable) {
        try {
            if (log_level == LOG_NONE) {
                return;
            }

            if (level > log_level) {
                return;
            }

            for (LogAppender appender : appenders) {
                // A level that is not one of the four constants matches no case and reaches no
                // appender.
                switch (level) {
                    case LOG_ERROR:
                        appender.error(tag, message, throwable);
                        break;
                    case LOG_INFO:
                        // Only the LOG_ERROR case passes the throwable on; info, warn and debug
                        // entries lose it.
                        appender.info(tag, message);
                        break;
                    case LOG_DEBUG:
                        appender.debug(tag, message);
                        break;
                    case LOG_WARN:
                        appender.warn(tag, message);
                        break;
                }
            }
        }
        catch (Exception e) {
            // An exception from one appender ends the loop, so the appenders after it miss that
            // entry, and the exception is printed rather than thrown to the caller.
            e.printStackTrace();
        }
    }

    /**
     * A null appender is ignored; adding the same appender twice makes it receive every entry
     * twice.
     */
    static synchronized public void add_appender(LogAppender appender) {
        if (appender != null) {
            appenders.add(appender);
        }
    }

    /**
     * A null level matches none of the branches and ends at LOG_NONE, which turns all logging off.
     */
    static public void set_log_level(LogLevel level) {
        if (level == LogLevel.NONE) {
            log_level = LOG_NONE;
        }
        else if (level == LogLevel.ERROR) {
            log_level = LOG_ERROR;
        }
        else if (level == LogLevel.INFO) {
            log_level = LOG_INFO;
        }
        else if (level == LogLevel.DEBUG) {
            log_level = LOG_DEBUG;
        }
        else if (level == LogLevel.WARN) {
            log_level = LOG_WARN;
        }
        else {
            log_level = LOG_NONE;
        }
    }

    /**
     * The single-argument forms always log under DEF_TAG.
     */
    static public void error(String message) {
        error(DEF_TAG, message != null ? message : "null");
    }

    static public void info(String message) {
        info(DEF_TAG, message != null ? message : "null");
    }

    static public void warn(String message) {
        warn(DEF_TAG, message != null ? message : "null");
    }

    static public void debug(String message) {
        if (DEBUG == false) {
            return;
        }
        debug(DEF_TAG, message != null ? message : "null");
    }

    static public void error(String tag, String message) {
        addLogMessage(LOG_ERROR, tag == null ? DEF_TAG : tag, message != null ?
                message : "null", null);
        return;
    }

    static public void error(String tag, String message, Throwable e) {
        addLogMessage(LOG_ERROR, tag == null ? DEF_TAG : tag, message != null ?
                message : "null", e);
        return;
    }

    static public void info(String tag, String message) {
        addLogMessage(LOG_INFO, tag == null ? DEF_TAG : tag, message != null ?
                message : "null", null);
        return;
    }

    /**
     * The throwable is passed on but dropped, because addLogMessage forwards it only for
     * LOG_ERROR; the same holds for the warn and debug overloads that take a throwable.
     */
    static public void info(String tag, String message, Throwable e) {
        addLogMessage(LOG_INFO, tag == null ? DEF_TAG : tag, message != null ?
                message : "null", e);
        return;
    }

    static public void warn(String tag, String message) {
        addLogMessage(LOG_WARN, tag == null ? DEF_TAG : tag, message != null ?
                message : "null", null);
        return;
    }

    static public void warn(String tag, String message, Throwable e) {
        addLogMessage(LOG_WARN, tag == null ? DEF_TAG : tag, message != null ?
                message : "null", e);
        return;
    }

    /**
     * Returns before the level check when DEBUG is false, so raising log_level alone does not
     * enable debug output.
     */
    static public void debug(String tag, String message) {
        if (DEBUG == false) {
            return;
        }
        addLogMessage(LOG_DEBUG, tag == null ? DEF_TAG : tag, message != null ?
                message : "null", null);
        return;
    }

    static public void debug(String tag, String message, Throwable e) {
        if (DEBUG == false) {
            return;
        }
        addLogMessage(LOG_DEBUG, tag == null ? DEF_TAG : tag, message != null ?
                message : "null", e);
        return;
    }

    static public void close() {
        for (LogAppender appender : appenders) {
        }

    }
}
