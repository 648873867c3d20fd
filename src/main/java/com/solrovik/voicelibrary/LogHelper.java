/*
 * Wraps android.util.Log under the fixed tag VoiceExtract, with a static switch that silences all
 * three levels. SolroVik.setLogStatus sets the switch, and FeatureManager logs through this class.
 */
package com.solrovik.voicelibrary;

import android.util.Log;

public class LogHelper {
    private static String TAG = "VoiceExtract";
    public static boolean sStatus = true;

    public static void setStatus(boolean status) {
        LogHelper.sStatus = status;
    }

    public static void e(String message) {
        if (!sStatus) {
            return;
        }
        Log.e(TAG, message);
    }

    public static void w(String message) {
        if (!sStatus) {
            return;
        }
        Log.w(TAG, message);
    }

    public static void d(String message) {
        if (!sStatus) {
            return;
        }
        Log.d(TAG, message);
    }
}
