/*
 * Blocks repeated taps: isFastDoubleClick returns true when the same clickId comes again less than
 * 500 ms after the last accepted tap. The last id and time are kept in static fields shared by
 * every caller.
 */
package com.valletro.zalrivo.chat.room.utils;

import android.os.SystemClock;

import com.valletro.zalrivo.common.utils.LogInfo;

public class ButtonUtils {
    private static long lastClickTime;
    private static long DOUBLE_CLICK_DELIVERY = 1000;
    private static int lastClickId = -1;

    public static boolean isFastDoubleClick(int clickId, long intervalMillis) {
        long currentDeliveryTime;
        currentDeliveryTime = SystemClock.elapsedRealtime();
        long lastDeliveryTime = lastClickTime;

        if ((lastClickId == clickId) && (lastDeliveryTime > 0 && (currentDeliveryTime - lastDeliveryTime) < 500)) {
            LogInfo.logTagged("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        }

        // Only accepted taps move the timestamp, so a burst of taps on one id stays blocked until
        // 500 ms after the first accepted one.
        lastClickTime = currentDeliveryTime;
        lastClickId = clickId;
        return false;

    }
}
