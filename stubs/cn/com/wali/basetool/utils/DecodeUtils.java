// Replacement for the response decoder of the game-center SDK's base tool library
// (cn.com.wali.basetool, not served): a response body arrives as Base64 text and is decoded to its
// bytes.
package cn.com.wali.basetool.utils;

import android.util.Base64;

public final class DecodeUtils {
    private DecodeUtils() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
