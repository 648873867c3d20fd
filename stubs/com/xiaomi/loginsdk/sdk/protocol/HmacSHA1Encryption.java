// Replacement for a helper of the Xiaomi login SDK (not served), whose sources here lack it:
// HMAC-SHA1 of a message under a key, Base64-encoded, as MilinkLoginEncipher signs packets.
package com.xiaomi.loginsdk.sdk.protocol;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSHA1Encryption {
    private HmacSHA1Encryption() {
    }

    public static String hmacSHA1EncryptBase64(byte[] data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.encodeToString(mac.doFinal(data), Base64.NO_WRAP);
    }
}
