package com.xiaomi.gamecenter.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The device's identifiers that requests and events carry. The IMEI is read only when the app
 * holds READ_PHONE_STATE; there is no OAID provider on this device, so oaid stays null.
 */
public final class DeviceIdentity {
    public static String imei;
    public static String imeiMd5;
    public static String oaid;
    public static String romVersion = Build.VERSION.INCREMENTAL;

    public static void init(Context context) {
        romVersion = Build.VERSION.INCREMENTAL;
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephony == null ? null : telephony.getDeviceId();
            if (imei != null) {
                byte[] digest = MessageDigest.getInstance("MD5").digest(imei.getBytes("UTF-8"));
                imeiMd5 = String.format("%032x", new BigInteger(1, digest));
            }
        } catch (Exception e) {
            imei = null;
            imeiMd5 = null;
        }
    }
}
