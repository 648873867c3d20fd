/*
 * Stores or converts order-center messages, tagging each with the id of the dispatch order item
 * that MessageUtils extracts and dropping messages that yield no item.
 */
package com.valletro.zalrivo.im.repository.components;

import com.zalrivo.model.pb.DispatchOrder;
import com.valletro.zalrivo.common.data.db.dao.MessageDao;
import com.valletro.zalrivo.common.data.model.message.Message;
import kotlin.collections.CollectionsKt;
import com.xiaomi.gamecenter.sdk.MessageUtils;

import java.util.List;

public final class OrderCenterMessageInserter extends BaseMessageInserter {
    @Override
    public final void insert(Message message, MessageDao messageDao) {
        DispatchOrder.DispatchOrderItem orderCenterItem = MessageUtils.getOrderCenterItem(message);
        if (orderCenterItem != null) {
            // The item id is set as the option index before saving, so the stored message carries
            // it.
            message.setOptionIndex(orderCenterItem.getId());
            saveMessage(message, messageDao);
        }
    }

    @Override
    public final List<Message> convert(Message message) {
        DispatchOrder.DispatchOrderItem orderCenterItem = MessageUtils.getOrderCenterItem(message);
        if (orderCenterItem == null) {
            // An empty list rather than null signals that the message was dropped.
            return CollectionsKt.emptyList();
        }
        message.setOptionIndex(orderCenterItem.getId());
        return CollectionsKt.listOf(message);
    }
}
