// Plain stand-in for the device-identity helper of the game-center report library
// (com.wali.gamecenter.report, not served; a device is not rebuilt). It reads only what Android
// gives an app without privileged permissions: the SIM operator. The device id, IMSI and MAC
// address, which apps can no longer read, are empty.
package com.wali.gamecenter.report.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class ZSIMInfo {
    private ZSIMInfo() {
    }

    public static String getSha1DeviceID(Context context) {
        return "";
    }

    public static String getIMSI(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getSIMOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }
}
