package com.valletro.zalrivo.webview.event;

/**
 * Message from the H5 bridge to the app: a numeric code chosen per bridge method, plus optional
 * string data.
 */
public class JsBridgeEvent{
    // 事件类型
    public int code;
    public String data;
    public JsBridgeEvent(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public final int getCode() {
        return code;
    }
}
