// Plain stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn): builds text messages for
// the one customer-service session.
package com.qiyukf.unicorn.api.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class UnicornMessageBuilder {
    private static final String SESSION_ID = "customer-service";

    private UnicornMessageBuilder() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static IMMessage buildTextMessage(String sessionId, String text) {
        return new IMMessage() {
            @Override
            public String getSessionId() {
                return sessionId;
            }

            @Override
            public String getContent() {
                return text;
            }
        };
    }
}
