// Plain stand-in for the Mi Push SDK (com.xiaomi.mipush.sdk, not served): a message the push service delivers.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
