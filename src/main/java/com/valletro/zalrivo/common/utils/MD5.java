/*
 * Returns the lower-case hexadecimal MD5 digest of a byte array, or null when the input is null or
 * the algorithm is unavailable.
 */
package com.valletro.zalrivo.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要计算，返回十六进制字符串
 */
public final class MD5 {
    public static String md5Hex(byte[] body) {
        if (body == null) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(body);
            StringBuffer sb = new StringBuffer();
            byte[] digest = md5.digest();
            for (int i = 0; i < digest.length; i++) {
                int v = digest[i];
                // Bytes are signed, so negatives are shifted into 0..255, and values below 16 get
                // a leading zero to keep two digits per byte: -1 becomes "ff" and 10 becomes "0a".
                if (v < 0) {
                    v += 256;
                }
                if (v < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
