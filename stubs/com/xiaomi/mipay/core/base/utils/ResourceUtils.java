// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): finds its resources by name.
package com.xiaomi.mipay.core.base.utils;

import android.content.Context;

public class ResourceUtils {

    public static int readLayout(Context context, String name) {
        return read(context, name, "layout");
    }

    public static int readString(Context context, String name) {
        return read(context, name, "string");
    }

    public static int readId(Context context, String name) {
        return read(context, name, "id");
    }

    public static int readDimen(Context context, String name) {
        return read(context, name, "dimen");
    }

    private static int read(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
