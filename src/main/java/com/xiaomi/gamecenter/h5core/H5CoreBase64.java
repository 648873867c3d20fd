package com.xiaomi.gamecenter.h5core;

import android.util.Base64;

/**
 * Base64 of the messages passed between the page's JsBridge and the app, on one line.
 */
public final class H5CoreBase64 {
    private H5CoreBase64() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
