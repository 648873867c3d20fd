/*
 * Supplies seat data as a Long-to-Long ArrayMap plus an array of Rect areas.
 */
package com.xiaomi.gamecenter.sdk;

import android.graphics.Rect;
import android.util.ArrayMap;

public interface SeatLayoutProvider {

    ArrayMap<Long, Long> getSeat();

    Rect[] getRects();
}
