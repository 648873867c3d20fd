/*
 * Plays a short two-pulse vibration through one cached system Vibrator. vibrate first cancels any
 * vibration already running, then plays 200 ms on, 300 ms off, 200 ms on, once. Newer releases get
 * a VibrationEffect with audio attributes, and older ones get the plain pattern call.
 */
package com.xiaomi.gamecenter.sdk;

import android.media.AudioAttributes;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.valletro.zalrivo.common.utils.AppContextProvider;

public final class VibratorUtils {
    /**
     * Looked up once and then reused; the lookup runs again on each call while it is still null.
     */
    private static Vibrator vibrator;

    public static void vibrate() {
        long[] pattern = new long[]{0, 200, 300, 200};
        Vibrator vibtor = getVibrator();
        if (vibtor != null) {
            vibtor.cancel();
        }
        vibtor = getVibrator();
        if (vibtor != null) {
            // A repeat index of -1 plays the pattern once without looping.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                vibtor.vibrate(VibrationEffect.createWaveform(pattern, -1), new AudioAttributes.Builder().setContentType(4).setUsage(4).build());
            } else {
                vibtor.vibrate(pattern, -1);
            }
        }
    }

    // Returns null when the device has no vibrator.
    private static Vibrator getVibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) AppContextProvider.getAppContext().getSystemService("vibrator");
        }
        if (vibrator == null || vibrator.hasVibrator()) {
            return vibrator;
        }
        return null;
    }
}
