/*
 * Reports whether external storage is in any state but mounted.
 */
package com.mi.mimsgsdk.utils;

import android.os.Environment;

public class SDCardUtils {
    /**
     * 判断外存储是否卸载了
     */
    public static boolean isExternalStorageUnmounted() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as mounted, so read-only storage also returns true.
        return !state.equals(Environment.MEDIA_MOUNTED);
    }
}
