// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): which pay apps are installed.
package com.xiaomi.mipay.core.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class HyUtils {

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static int getWXAppSupportAPI(Context context) {
        return 0;
    }

    public static boolean isRemoteServiceAvailable(Context context) {
        return false;
    }

    public static boolean isQQpayAvilible(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isQQHDpayAvilible(Context context) {
        return isInstalled(context, "com.tencent.minihd.qq");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
