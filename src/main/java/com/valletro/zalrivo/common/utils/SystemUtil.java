/*
 * Reads the app's package name, version code and version name through the package manager, and the
 * status bar height from the platform's dimension resource. Each lookup uses the context passed
 * in, and falls back to 0 or "" when the lookup fails.
 */
package com.valletro.zalrivo.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's package and version, and the status bar's height.
 */
public final class SystemUtil {
    private static Context appContext;

    private SystemUtil() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for no extra details. The checked NameNotFoundException becomes null,
            // which the version getters turn into 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, so the height then falls back to 0
        // pixels.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
