package com.valletro.zalrivo.common.widget.immerselayout;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

/**
 * The status bar's height, and its icon colour: dark icons over light screens, light icons over
 * dark ones.
 */
public final class StatusBarUtils {

    /** The status bar's height in pixels (0 where the system names none). */
    public static int status_height = readStatusBarHeight();

    private StatusBarUtils() {
    }

    private static int readStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatus_height() {
        return status_height;
    }

    public static int getStatusBarHeight() {
        return status_height;
    }

    /** Dark status bar icons, for a light screen. */
    public static void setDarkMode(Activity activity) {
        setMode(activity, true);
    }

    /** Dark status bar icons when {@code dark}, light ones otherwise. */
    public static void setMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
