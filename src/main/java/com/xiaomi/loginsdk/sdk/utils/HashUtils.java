/*
 * Hashes bytes or strings with MD5 or SHA-256, or bytes with SHA-1, as lowercase hex. A failed
 * digest leaves the result as an empty string.
 */
package com.xiaomi.loginsdk.sdk.utils;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class HashUtils {

    private HashUtils() {
    }
    
    private static final String TAG = "HashUtils";
    

    /**
     * MD5散列算法
     */
    public static String getMd5(byte[] buf) {
        String hex = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(buf);
            // BigInteger(1, …) reads the digest as positive, and width 32 zero-pads it so leading
            // zero bytes stay: a digest starting 0x0A prints "0a…", not "a…".
            hex = String.format("%1$032X", new BigInteger(1, digest.digest()));
        } catch (Exception e) { }
        
        return hex.toLowerCase();
    }
    
    public static String getSHA1(byte[] buf) {
        String hex = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(buf);
            // 40 hex digits cover the 20-byte SHA-1 digest.
            hex = String.format("%1$040X", new BigInteger(1, digest.digest()));
        } catch (Exception e) { }
        
        return hex.toLowerCase();
    }

    public static String getSHA256(byte[] buf) {
        String hex = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(buf);
            // 64 hex digits cover the 32-byte SHA-256 digest.
            hex = String.format("%1$064X", new BigInteger(1, digest.digest()));
        } catch (Exception e) { }

        return hex.toLowerCase();
    }

    public static String getSHA256(String val) {
        // Null or empty input gives "" without hashing; other input is encoded with the platform
        // default charset.
        if (TextUtils.isEmpty(val)) {
            return "";
        } else {
            return getSHA256(val.getBytes());
        }
    }
    
    public static String getMd5(String val) {
        if (TextUtils.isEmpty(val)) {
            return "";
        } else {
            return getMd5(val.getBytes());
        }
    }
}
