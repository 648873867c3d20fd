// Stand-in for the Xiaomi login SDK (not served), whose sources here lack it: the SDK's toast
// helper, set up once by MiSDK.init.
package com.xiaomi.loginsdk.sdk.utils;

import android.content.Context;

public final class ToastUtil {
    public enum Mode {
        NORMAL,
        REPLACEABLE
    }

    private static Context context;
    private static Mode mode = Mode.NORMAL;

    private ToastUtil() {
    }

    public static void init(Context context, Mode mode) {
        ToastUtil.context = context.getApplicationContext();
        ToastUtil.mode = mode;
    }
}
