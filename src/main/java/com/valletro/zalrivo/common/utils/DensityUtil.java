/*
 * Converts between dp and pixels using the system display density, and reports screen size in
 * pixels. Width and height come from the application context's display metrics, which are fetched
 * once and kept in a static field. The real full-screen height is read from the window manager's
 * display and cached in one slot per orientation.
 */
package com.valletro.zalrivo.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DensityUtil {
    /**
     * Filled lazily by ensureMetrics the first time getScreenWidth or getScreenHeight runs;
     * nothing in this class resets it.
     */
    private static DisplayMetrics cachedMetrics;

    private static void ensureMetrics() {
        if (cachedMetrics == null) {
            cachedMetrics = AppContextProvider.getContext().getResources().getDisplayMetrics();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28. Negative values truncate toward zero, so -10 dp gives -27.
     */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** dpToPx under the other names its callers use. */
    public static int dp2px(float dpValue) {
        return dpToPx(dpValue);
    }

    public static int dip2px(float dpValue) {
        return dpToPx(dpValue);
    }

    public static float pxToDp(float pxValue) {
        // Returns the unrounded float, so at density 2 a 75 px value gives 37.5 dp.
        return pxValue / Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Uses the same rounding as dpToPx.
     */
    public static int dipToPixels(float dipValue) {
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }


    public static int getScreenWidth() {
        ensureMetrics();
        return cachedMetrics.widthPixels;
    }

    /** getScreenWidth under the name the match cards use. */
    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        ensureMetrics();
        return cachedMetrics.heightPixels;
    }

    /**
     * Slot 0 holds the portrait size and slot 1 holds every other orientation. Each slot is filled
     * on its first request and then reused.
     */
    private static volatile Point[] cachedRealSizes = new Point[2];

    /**
     * 得到屏幕高度 全屏高度，包含虚拟按键
     * Display.getMetrics 获取的高度可能会被虚拟按键占去一部分
     * 返回结果将取决于 传入的Context 横屏背景是 长度是竖屏时的 短边
     */
    public static int getRealScreenHeight(Context context) {
        // Display.getRealSize needs API 17, so older devices fall back to the metrics height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getScreenHeight();
        }
        int rotation;

        if (context != null) {
            rotation = context.getResources().getConfiguration().orientation;
        } else {
            rotation = AppContextProvider.getContext().getResources().getConfiguration().orientation;
        }
        // Landscape and undefined orientations both map to slot 1.
        int index = rotation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1;
        if (cachedRealSizes[index] == null) {
            WindowManager windowManager = null;
            if (context != null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            } else {
                windowManager = ((WindowManager) AppContextProvider.getContext().getSystemService(Context.WINDOW_SERVICE));
            }
            // Without a window manager the method falls back to the metrics height and leaves the
            // slot empty, so a later call tries again.
            if (windowManager == null) {
                return getScreenHeight();
            }

            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            cachedRealSizes[index] = size;
        }
        return cachedRealSizes[index].y;
    }

}
