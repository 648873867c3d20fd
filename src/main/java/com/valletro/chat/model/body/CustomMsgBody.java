/*
 * Carries an opaque byte payload whose format the business side defines, and uses the same bytes
 * unchanged for both local storage and the server. Both decode methods store the given array and
 * both encode methods return it, so no serialization happens here. The array reference is shared
 * with whoever supplied it or reads it back.
 */
package com.valletro.chat.model.body;

import com.valletro.chat.model.MsgBodyType;

import java.util.Arrays;

/**
 * Custom提供业务自主扩展
 */
public class CustomMsgBody extends BaseMsgBody {
    private byte[] byteData;

    public CustomMsgBody() {
        super(MsgBodyType.CUSTOM);
    }

    private CustomMsgBody(Builder builder) {
        super(MsgBodyType.CUSTOM);
        byteData = builder.byteData;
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
        // A null payload encodes as a one-element zero array instead of null, so callers always
        // receive an array. Decoding that array later gives a one-byte payload, not null.
        return byteData == null ? new byte[1] : byteData;
    }

    @Override
    public byte[] encodeRemote() {
        return byteData == null ? new byte[1] : byteData;
    }

    /**
     * Gets byte data.
     *
     * @return the byte data
     */
    public byte[] getData() {
        return byteData;
    }

    /**
     * 设置自定义的消息体
     *
     * @param byteData 由业务自定义序列化
     */
    public void setData(byte[] byteData) {
        this.byteData = byteData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CustomMsgBody that = (CustomMsgBody) o;
        // Equality and hashCode depend only on the payload contents, compared element by element,
        // so two distinct arrays holding the same bytes count as equal.
        return Arrays.equals(byteData, that.byteData);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(byteData);
    }

    @Override
    public String toString() {
        return "CustomMsgBody{" +
                "byteData=" + Arrays.toString(byteData) +
                '}';
    }

    /**
     * The type Builder.
     */
    public static class Builder {
        private byte[] byteData;

        /**
         * Instantiates a new Builder.
         */
        public Builder() {
        }

        /**
         * Build custom msg body.
         *
         * @return the custom msg body
         */
        public CustomMsgBody build() {
            return new CustomMsgBody(this);
        }

        /**
         * Sets byte data.
         *
         * @param byteData the byte data
         * @return the builder
         */
        public Builder setByteData(byte[] byteData) {
            this.byteData = byteData;
            return this;
        }


    }
}
