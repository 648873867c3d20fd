package com.valletro.zalrivo.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The system screen of this app's settings, where the user grants a permission that was denied
 * for good (microphone, notifications). Callers name it in several ways; all hand on to one.
 */
public class HiFunUtils {

    public static Intent getAppSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent getPermissionSettingIntent(Context context) {
        return getAppSettingsIntent(context);
    }

    public static Intent getPermissionSettingsIntent(Context context) {
        return getAppSettingsIntent(context);
    }
}
