/*
 * Sends error and info messages to the Android log after each "{}" placeholder is turned into "%s"
 * and the arguments are formatted with English locale rules. A bad pattern or an argument mismatch
 * logs a fallback text instead of throwing.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.regex.PatternSyntaxException;

public final class LogFormatter {

    public static <T> void logError(String tag, String message, T... arguments) {
        Log.e(tag, format(message, arguments));
    }

    public static <T> void logInfo(String tag, String message, T... arguments) {
        Log.i(tag, format(message, arguments));
    }

    private static <T> String format(String message, T[] arguments) {
        try {
            // Example: "id={} n={}" with (7, "a") becomes "id=%s n=%s" and then "id=7 n=a"; more
            // placeholders than arguments raises an IllegalFormatException, which the catch below
            // handles.
            return String.format(Locale.ENGLISH, message.replaceAll("\\{\\}", "%s"), arguments);
        } catch (PatternSyntaxException | IllegalFormatException e) {
            return "log message error : " + e.getMessage();
        }
    }
}
