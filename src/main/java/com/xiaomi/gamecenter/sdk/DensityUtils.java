/*
 * Converts density-independent pixels to pixels with the display metrics of the context's
 * resources.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.util.TypedValue;

/**
 * 类说明：单位转换类
 */
public final class DensityUtils {
    /**
     * 将dp转成px
     */
    public static int dpToPx(Context context, float dp) {
        // The cast truncates: 1.5 dp at density 1.5 is 2.25, giving 2.
        int res = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        return res;
    }
}
