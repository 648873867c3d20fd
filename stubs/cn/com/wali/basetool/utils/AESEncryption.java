// Replacement for the AES helper of the game-center SDK's base tool library (cn.com.wali.basetool,
// not served): AES (ECB, PKCS5 padding) with the given key bytes, through javax.crypto.
package cn.com.wali.basetool.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AESEncryption {
    private AESEncryption() {
    }

    public static byte[] encrypt(String text, byte[] key) throws Exception {
        return run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    /** The shrunk names of the same calls, as other classes of the SDK call them. */
    public static byte[] a(byte[] data, byte[] key) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] b(byte[] data, byte[] key) throws Exception {
        return decrypt(data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
