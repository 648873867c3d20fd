package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.data.model.message.Message;

// 转换
public interface MessageTransfer {

    /**
     * 转换原始数据
     *
     * @param originMessage 原始消息
     */
    void transform(Message originMessage);
}
