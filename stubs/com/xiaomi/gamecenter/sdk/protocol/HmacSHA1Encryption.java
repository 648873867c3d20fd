// Replacement for the game-center SDK's HMAC-SHA1 signer (com.xiaomi.gamecenter.sdk.protocol, not
// served): the signature as lowercase hex, through javax.crypto.
package com.xiaomi.gamecenter.sdk.protocol;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSHA1Encryption {
    private HmacSHA1Encryption() {
    }

    public static String getSignature(byte[] data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
