// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): the device summary the app logs.
package com.mi.milink.sdk.base.os.info;

import android.os.Build;

public final class DeviceDash {
    private static final DeviceDash INSTANCE = new DeviceDash();

    public static DeviceDash getInstance() {
        return INSTANCE;
    }

    public String updateDeviceInfo() {
        return "model=" + Build.MODEL + "&sdk=" + Build.VERSION.SDK_INT + "&release=" + Build.VERSION.RELEASE;
    }
}
