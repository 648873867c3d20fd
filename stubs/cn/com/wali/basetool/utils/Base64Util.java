// Replacement for the Base64 helper of the game-center SDK's base tool library (cn.com.wali.basetool,
// not served): standard Base64 without line breaks.
package cn.com.wali.basetool.utils;

import android.util.Base64;

public final class Base64Util {
    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
