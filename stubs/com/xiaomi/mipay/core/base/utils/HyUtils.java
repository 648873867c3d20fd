// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): which pay apps are installed.
package com.xiaomi.mipay.core.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HyUtils {
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return THREAD_POOL;
    }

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
