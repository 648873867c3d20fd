package com.xiaomi.loginsdk.sdk.protocol.encipher;

/**
 * 消息解密器
 */
public interface MessageEncipher {

    /**
     * body 解码
     */
    byte[] decode(byte[] encBytes) throws Exception;

    /**
     * body 编码
     */
    byte[] encode(byte[] plainBytes) throws Exception;

    /**
     * 签名算法
     */
    String signature(byte[] plainBytes, String sessionKey);

    /**
     * 请求的url地址
     */
    String get_Support_Url();
}
