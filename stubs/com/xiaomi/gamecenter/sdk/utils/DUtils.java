// Stand-in for the game-center SDK's settings reader (com.xiaomi.gamecenter.sdk.utils.DUtils, not
// served): a flag such as OVERSEA_TEST is a meta-data entry of the app's manifest, as the app's
// own channel settings are (common/Constants).
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class DUtils {
    private DUtils() {
    }

    /** Whether the manifest's meta-data entry {@code key} holds {@code value}. */
    public static boolean is(Context context, String key, String value) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && value.equals(String.valueOf(info.metaData.get(key)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
