package app.device.util;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Sha256Util {
    public static String sha256(String msg) {
        // Empty or null input gives "" rather than a digest.
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        return sha256Hex(msg.getBytes());
    }

    private static String sha256Hex(byte[] digest) {
        String sha = "";
        try {
            MessageDigest digester = MessageDigest.getInstance("SHA-256");
            digester.update(digest);
            // Width 64 pads a value with leading zeros to the full 64 hex digits of a SHA-256
            // digest, so a digest with leading zero bytes still comes out as 64
            // characters.
            sha = String.format("%1$064X", new Object[]{new BigInteger(1, digester.digest())});
        } catch (Exception e) {
        }
        // On any error the result stays "".
        return sha.toLowerCase();
    }
}
