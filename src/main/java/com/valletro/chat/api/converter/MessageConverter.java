/*
 * Converts one message or a list of messages; BaseRequestBridge drops a received message when
 * convertMessage returns null.
 */
package com.valletro.chat.api.converter;

import com.valletro.chat.model.IMMessage;

import java.util.List;

/**
 * 消息协议转换
 */
public interface MessageConverter {
    IMMessage convertMessage(IMMessage imMessage);

    List<IMMessage> convertMessages(List<IMMessage> imMessages);
}
