/*
 * Queries the physical screen size and the system navigation bar for an activity. The size methods
 * read the display's real metrics, which include system bars, falling back to reflective calls on
 * older releases. The navigation bar methods first decide whether a bar exists and is showing,
 * then read its height from a system dimension resource and cache it in a static field.
 */
package com.valletro.zalrivo.common.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * 获取屏幕相关的工具方法
 */
public class ScreenUtils {
    /**
     * The value -1 means not yet read. Once it is set, every later call that finds the bar showing
     * returns this value without looking up the resource again.
     */
    private static int cachedNavBarHeight = -1;

    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }

        WindowManager windowManager = activity.getWindowManager();

        Display display = windowManager.getDefaultDisplay();

        int screenHeight = 0;
        // Below API 17 the hidden getRawHeight method is called by reflection; if that fails, the
        // stack trace is printed and 0 is returned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(realDisplayMetrics);
            screenHeight = realDisplayMetrics.heightPixels;
        } else {
            try {
                Method getRawHeightMethod = Display.class.getMethod("getRawHeight");
                screenHeight = (Integer) getRawHeightMethod.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return screenHeight;
    }

    /**
     * 获取屏幕真实宽度
     *
     * @return 屏幕真实宽度
     */
    public static int getScreenWidth(WeakReference<Activity> activity) {
        // A cleared reference returns 0; the width comes from the same real-metrics or reflection
        // path as getScreenHeight.
        if (activity.get() == null) {
            return 0;
        }
        WindowManager windowManager = activity.get().getWindowManager();

        Display display = windowManager.getDefaultDisplay();

        int screenWidth = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(realDisplayMetrics);
            screenWidth = realDisplayMetrics.widthPixels;
        } else {
            try {
                Method getRawWidthMethod = Display.class.getMethod("getRawWidth");
                screenWidth = (Integer) getRawWidthMethod.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return screenWidth;
    }

    private static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        // From API 17 a bar is assumed whenever the real size exceeds the size available to the
        // app in either direction: a real 1080 x 2340 against 1080 x 2214 leaves 126 px and counts
        // as a bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();

            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(realDisplayMetrics);

            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;

            hasNavigationBar = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
            return hasNavigationBar;
        } else {
            // Older releases read the framework's config_showNavigationBar flag, then let the
            // qemu.hw.mainkeys system property override it. A value of "1" means no bar, "0"
            // forces one, and a failed reflective read keeps the flag.
            Resources resources = activity.getResources();
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = resources.getBoolean(id);
            }
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(c, "qemu.hw.mainkeys");
                //判断是否存在navbar
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {
            }
            return hasNavigationBar;

        }
    }

    public static int getNavigationBarHeight(Activity activity) {
        if (!hasNavigationBar(activity)) {
            return 0;
        }

        int navigationBarHeight = 0;

        boolean show = false;

        // Whether the bar is showing is checked only from API 17; on older releases show stays
        // false and the method returns 0 even when a bar exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindow().getWindowManager().getDefaultDisplay();

            Point point = new Point();
            display.getRealSize(point);

            View decorView = activity.getWindow().getDecorView();

            int orientation = activity.getResources().getConfiguration().orientation;

            // In landscape the bar counts as showing when the content view is narrower than the
            // real width. In portrait it counts as showing when the visible frame ends above the
            // real bottom, as with a bottom of 2214 against 2340.
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                View contentView = decorView.findViewById(android.R.id.content);
                show = (point.x != contentView.getWidth());
            } else {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                show = (rect.bottom != point.y);
            }
        }

        if (show) {
            if (cachedNavBarHeight >= 0) {
                return cachedNavBarHeight;
            }
            Resources resources = activity.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // A missing dimension leaves the height at 0 and the cache untouched, so the lookup is
            // retried on the next call.
            if (resourceId > 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId);
                cachedNavBarHeight = navigationBarHeight;
            }
        }

        return navigationBarHeight;
    }

    public static int getNavigationBarHeight(WeakReference<Activity> weakReference) {
        if (weakReference.get() == null) {
            return 0;
        }
        // Returns the real screen height less the navigation bar height: 2340 - 126 gives 2214,
        // and the full 2340 when no bar shows.
        return getScreenHeight(weakReference.get()) - getNavigationBarHeight(weakReference.get());
    }
}
