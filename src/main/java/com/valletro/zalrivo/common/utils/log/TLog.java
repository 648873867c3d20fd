package com.valletro.zalrivo.common.utils.log;

import timber.log.Timber;

/**
 * The app's log calls by level; each hands the message (formatted with its arguments, as Timber
 * formats) to the planted log trees.
 */
public final class TLog {
    private TLog() {
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void printf(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }
}
