/*
 * Rewrites order messages and messages from the tertiary service id for display. Those addressed
 * to another user are hidden, and those with an order payload are shown as sent by the other party
 * of the order and marked with transfer type 1.
 */
package com.valletro.zalrivo.im.repository.components;

import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.PushMsg;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.xiaomi.gamecenter.sdk.MessageTransfer;

public final class OrderMessageTransfer implements MessageTransfer {
    @Override
    public void transform(Message message) {
        // Only non-order messages pass through this check, and a null service id stops them all.
        if (message.getType() != MessageType.ORDER) {
            long from = message.getFrom();
            Long tertiaryServiceId = AppContextProvider.getTertiaryServiceId();
            if (tertiaryServiceId == null || from != tertiaryServiceId.longValue()) {
                return;
            }
        }
        UserManager instance = UserManager.getInstance();
        long currentUserId = instance.getCurrentUserId();
        if (message.getTo() != currentUserId) {
            message.setVisible(false);
            return;
        }
        Object extra = message.getExtra();
        if (!(extra instanceof PushMsg.OrderPushMessage)) {
            extra = null;
        }
        PushMsg.OrderPushMessage orderPushMessage = (PushMsg.OrderPushMessage) extra;
        if (orderPushMessage != null) {
            // Example: if the current user 5 is the provider and the order's uid is 9, the sender
            // becomes 9. If 5 is not the provider, the sender becomes the provider uid.
            Order.ServeOrder order = orderPushMessage.getOrder();
            // The message is shown as coming from the other party of the order
            if (order.getProviderUid() == currentUserId) {
                Order.ServeOrder order2 = orderPushMessage.getOrder();
                message.setFrom(order2.getUid());
            } else {
                Order.ServeOrder order3 = orderPushMessage.getOrder();
                message.setFrom(order3.getProviderUid());
            }
            message.setTransferType(1);
        }
    }
}
