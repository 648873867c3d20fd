// Plain stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn): there is no service to
// send to, so a message goes nowhere.
package com.qiyukf.unicorn.api.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class MessageService {
    private MessageService() {
    }

    public static void sendMessage(IMMessage message) {
    }
}
