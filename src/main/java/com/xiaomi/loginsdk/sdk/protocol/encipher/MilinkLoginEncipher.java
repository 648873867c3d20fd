/*
 * Picks the request host with SDKConfig.isTest() and signs plain bytes with the session key
 * through HmacSHA1Encryption.hmacSHA1EncryptBase64.
 */
package com.xiaomi.loginsdk.sdk.protocol.encipher;

import com.xiaomi.loginsdk.basicsdk.SDKConfig;
import com.xiaomi.loginsdk.sdk.protocol.HmacSHA1Encryption;

/**
 * 消息加密管理器
 */
public class MilinkLoginEncipher implements MessageEncipher {

    public MilinkLoginEncipher() {
    }

    @Override
    public String get_Support_Url() {
        if (SDKConfig.isTest()) {
            return "http://10.38.163.62:8082";
        } else {
            return "https://account.gamecenter.example";
        }
    }

    @Override
    public byte[] decode(byte[] encBytes) throws Exception {
        return new byte[0];
    }

    @Override
    public byte[] encode(byte[] plainBytes) throws Exception {
        return new byte[0];
    }

    @Override
    public String signature(byte[] plainBytes, String sessionKey) {
        String ret = null;
        try {
            // A null session key becomes an empty string, so the HMAC call always gets a key.
            if (sessionKey == null) {
                sessionKey = "";
            }
            ret = HmacSHA1Encryption.hmacSHA1EncryptBase64(plainBytes, sessionKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
