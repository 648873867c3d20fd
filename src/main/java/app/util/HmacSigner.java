/*
 * Computes an HMAC-SHA1 of a string under a string key and returns the digest as lowercase hex.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSigner {
    public static String sign(String content, String key)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException {
        // Key and content are both encoded explicitly as UTF-8, so the result does not depend on
        // the platform's default charset.
        byte[] keyBytes = key.getBytes("UTF-8");
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(keySpec);
        byte[] rawHmac = mac.doFinal(content.getBytes("UTF-8"));
        StringBuilder stringBuilder = bytesToHex(rawHmac);
        return stringBuilder.toString();
    }

    private static StringBuilder bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        byte[] array = bytes;
        int length = array.length;
        for (int i = 0; i < length; i++) {
            byte b = array[i];
            // %02x pads each byte to two digits, so 10 becomes "0a" and -1 becomes "ff". The
            // 20-byte SHA1 digest therefore yields 40 characters.
            sb.append(String.format("%02x", b));
        }
        return sb;
    }
}
