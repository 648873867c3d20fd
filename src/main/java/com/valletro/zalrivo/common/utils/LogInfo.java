/*
 * Logging helpers whose overloads all funnel into logTagged, which writes the tag and the message
 * as two separate Timber entries, the tag at verbose level and the message at warning level.
 * Nothing is written when either is null or empty, and the returned Bundle is null in every case.
 */
package com.valletro.zalrivo.common.utils;

import android.os.Bundle;
import android.text.TextUtils;

import timber.log.Timber;

/**
 * 日志管理器
 */
public class LogInfo {
    private static String TAG = "Zalrivo";

    public static void log(String msg) {
        logTagged(TAG, msg);
    }

    public static void log(String tag, String msg) {
        logTagged(tag, msg);
    }

    public static void logTag(String tag, String msg) {
        logTagged(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        logTagged(tag, msg);
    }

    public static void logArgs(String tag, Object... msg) {
        StringBuffer sb = new StringBuffer();
        // Non-null arguments are joined with no separator and nulls are skipped, so ("id=", null,
        // 7) gives "id=7".
        for (Object m : msg) {
            if (m != null) {
                sb.append(m.toString());
            }
        }
        logTagged(tag, sb.toString());
    }

    public static Bundle logTagged(String tag, String msg) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            Timber.v(tag);
            Timber.w(msg);
        }
        return null;
    }
}
