/*
 * Writes debug messages to Logcat under one fixed tag for this module.
 */
package com.valletro.zalrivo.livefunction;

import android.util.Log;

/**
 * 连麦模块日志
 */
public class LiveLog {
    private static final String TAG = "LiveFunction";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
