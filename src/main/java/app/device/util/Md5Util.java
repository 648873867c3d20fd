/*
 * Computes MD5 digests, either as raw bytes or as 32-character lowercase hex strings. The two hex
 * methods build the text differently but give the same form for the same bytes. Null input, and
 * empty input for md5Text, return null instead of a hash.
 */
package app.device.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    /**
     * Indexed by a nibble value 0 to 15.
     */
    public static final String[] HEX_DIGITS = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String md5HexOfBytes(byte[] bytes) {
        // Null input, or a missing MD5 provider, returns null.
        if (bytes != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(bytes);
                StringBuffer sb = new StringBuffer();
                byte[] b = messageDigest.digest();
                for (int i = 0; i < b.length; i++) {
                    int a = b[i];
                    // Turns the signed byte into 0 to 255, so -1 becomes 255.
                    if (a < 0) {
                        a += 256;
                    }
                    // Integer.toHexString gives one digit below 16, so 10 becomes "0a" instead of
                    // "a".
                    if (a < 16) {
                        sb.append("0");
                    }
                    sb.append(Integer.toHexString(a));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static byte[] md5Bytes(byte[] bytes) {
        if (bytes != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(bytes);
                return messageDigest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static final String md5Text(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        MessageDigest mdTemp;
        try {
            mdTemp = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            mdTemp = null;
        }
        // getBytes uses the platform default charset, so the hash depends on that encoding.
        mdTemp.update(text.getBytes());
        byte[] md = mdTemp.digest();
        StringBuffer strbuf = new StringBuffer();
        for (int i = 0; i < md.length; i++) {
            int val = md[i];
            if (val < 0) {
                val += 256;
            }
            // For 171, val / 16 = 10 and val % 16 = 11, which gives "ab".
            strbuf.append(HEX_DIGITS[val / 16] + HEX_DIGITS[val % 16]);
        }
        return strbuf.toString();
    }
}
