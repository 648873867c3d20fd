/*
 * Inherits HMAC-SHA1 signing from MilinkLoginEncipher and changes only the request host that
 * get_Support_Url returns in test mode.
 */
package com.xiaomi.loginsdk.sdk.protocol.encipher;

import com.xiaomi.loginsdk.basicsdk.SDKConfig;

/**
 * 消息加密管理器
 */
public class MilinkLoginAccountEncipher extends MilinkLoginEncipher {

    public MilinkLoginAccountEncipher() {
    }

    @Override
    public String get_Support_Url() {
        if (SDKConfig.isTest()) {
            return "http://10.38.162.153:8890";
        } else {
            return "https://account.gamecenter.example";
        }
    }
}
