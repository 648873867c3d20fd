package com.valletro.chat.model.body;

import com.valletro.chat.model.MsgBodyType;

/**
 * 消息体
 */
public interface MsgBody {
    /**
     * 本地消息反序列化
     *
     * @param bytes the bytes
     */
    void decodeLocal(byte[] bytes);

    /**
     * 云端消息反序列化
     *
     * @param bytes the bytes
     */
    void decodeRemote(byte[] bytes);

    /**
     * 本地消息序列化
     *
     * @return the byte[]
     */
    byte[] encodeLocal();

    /**
     * 远程消息序列化
     *
     * @return 返回proto格式
     */
    byte[] encodeRemote();

    /**
     * Gets body type.
     *
     * @return the body type
     */
    MsgBodyType getBodyType();

    /**
     * Redeclared to make value equality part of the contract. The implementations here compare
     * byte arrays by content, not by reference.
     */
    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
