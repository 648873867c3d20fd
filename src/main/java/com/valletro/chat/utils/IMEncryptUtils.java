package com.valletro.chat.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of the IM layer: the placeholder names of users and groups whose info has not arrived.
 */
public final class IMEncryptUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private IMEncryptUtils() {
    }

    /** The MD5 of the text's UTF-8 bytes as upper-case hex, or "" for null. */
    public static String encryptMD5ToString(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
