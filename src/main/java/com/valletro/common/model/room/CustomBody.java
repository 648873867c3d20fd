/*
 * Message body that carries opaque bytes: encoding and decoding hand the same array reference in
 * and out without parsing it.
 */
package com.valletro.common.model.room;

/**
 * 自定义消息结构
 */

public class CustomBody implements MiMsgBody {
    private String TAG = "CustomBody";
    public byte[] mByteData;

    public CustomBody() {
    }

    @Override
    public byte[] codeBody() {
        return mByteData;
    }

    @Override
    public void decodeBody(byte[] bytes) {
        mByteData = bytes;
    }

    public byte[] getData() {
        return mByteData;
    }

    public void setData(byte[] data) {
        this.mByteData = data;
    }

}
