/*
 * Fallback body for messages whose type is not recognized. It keeps the raw bytes exactly as
 * received and hands them back unchanged for local storage or for the server, so such a message
 * can be stored and passed on without being understood. A prompt text for display is kept
 * separately and is never filled from the bytes.
 */
package com.valletro.chat.model.body;

import com.valletro.chat.model.MsgBodyType;

import java.util.Arrays;
import java.util.Objects;

/**
 * 消息兜底类，用于为用户不识别的消息做一个保护
 */
public class DefaultMsgBody extends BaseMsgBody {
    private static final String TAG = "DefaultMsgBody";
    /**
     * 提示文本
     */
    private String text;
    private byte[] byteData;

    public DefaultMsgBody() {
        super(MsgBodyType.UNKNOWN);
    }

    @Override
    public void decodeLocal(byte[] bytes) {
        this.byteData = bytes;

    }

    @Override
    public void decodeRemote(byte[] bytes) {
        this.byteData = bytes;
    }

    @Override
    public byte[] encodeLocal() {
        // A body that has never decoded anything encodes as a single zero byte rather than null.
        return byteData == null ? new byte[1] : byteData;
    }

    @Override
    public byte[] encodeRemote() {
        return byteData == null ? new byte[1] : byteData;
    }

    /**
     * 未识别消息的提示文本
     *
     * @return the tips
     */
    public String getText() {
        // Returns a fixed prompt when no text was set, although equals still compares the raw null
        // field.
        return text == null ? "未知消息类型" : text;
    }

    /**
     * 未识别消息的提示文本
     *
     * @param text 用于提示用户
     */
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DefaultMsgBody that = (DefaultMsgBody) o;
        return Objects.equals(text, that.text) &&
                Arrays.equals(byteData, that.byteData);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(text);
        result = 31 * result + Arrays.hashCode(byteData);
        return result;
    }

    @Override
    public String toString() {
        return "DefaultMsgBody{" +
                "tips='" + text + '\'' +
                ", byteData=" + Arrays.toString(byteData) +
                '}';
    }
}
