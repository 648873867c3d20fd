// Replacement for an obfuscated helper of the Mi pay SDK (not served): MD5 of bytes as hex.
package a.a.a.a.c.b;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class j {

    public static String b(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
