/*
 * Stores order messages through a DAO or collects them into a list, with one routine serving both
 * modes. Non-order messages, payloads that are not order push messages, and automatic updates
 * without an action are dropped, while new orders pass straight through. Other messages are keyed
 * by order id and skipped when a stored message of the same order has a higher sequence number.
 * When the current user is not the order's provider and a start response arrives while the latest
 * stored message is still applying, that earlier message is rewritten with the new order data in
 * the applying state, saved or collected again, and announced to listeners.
 */
package com.valletro.zalrivo.im.repository.components;

import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.PushMsg;
import com.valletro.zalrivo.common.data.db.dao.MessageDao;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.xiaomi.gamecenter.sdk.MessageUpdateNotifier;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class OrderMessageInserter extends BaseMessageInserter {
    @Override
    public final void insert(Message message, MessageDao messageDao) {
        // A null list selects storing mode, so every accepted message goes through saveMessage.
        insertOrConvert(message, messageDao, (List<Message>) null);
    }

    // Adds the message to convertList when it is given, else stores it through messageDao
    private final void insertOrConvert(Message message, MessageDao messageDao, List<Message> convertList) {
        if (message.getType() != MessageType.ORDER) {
            return;
        }
        Object extra = message.getExtra();
        PushMsg.OrderPushMessage orderPushMessage = (PushMsg.OrderPushMessage) (!(extra instanceof PushMsg.OrderPushMessage)
                ? null : extra);
        if (orderPushMessage == null) {
            return;
        }
        UserManager instance = UserManager.getInstance();
        long currentUserId = instance.getCurrentUserId();
        // Compares the order's provider uid with the current user, which decides the start-accept
        // and start-refuse branch below.
        boolean isProvider = orderPushMessage.getOrder().getProviderUid() == currentUserId;
        if (!orderPushMessage.hasAction() && orderPushMessage.getType() == PushMsg.OrderPushType.OPT_AUTO_UPDATE) {
            Timber.d("skip error message");
            return;
        }
        if (orderPushMessage.getType() == PushMsg.OrderPushType.OPT_NEW) {
            if (convertList != null) {
                convertList.add(message);
                return;
            }
            saveMessage(message, messageDao);
            return;
        }
        // New orders returned above keep their original option index, and every other order
        // message is indexed by its order id.
        message.setOptionIndex(orderPushMessage.getOrder().getId());
        Message latestMessage;
        // In convert mode no DAO is given, so the stored sequence counts as 0. With a stored seq
        // of 10, an incoming seq of 8 is skipped, while 10 or more continues.
        if (messageDao != null) {
            latestMessage = messageDao.getLatestMessageByOptionIndex(orderPushMessage.getOrder().getId());
        } else {
            latestMessage = null;
        }
        // A newer message of this order is already stored
        if ((latestMessage != null ? latestMessage.getSeq() : 0L) > message.getSeq()) {
            return;
        }
        Order.ServeOrderAction action = orderPushMessage.getAction();
        if (action != null) {
            switch (action) {
                case SOA_ACCEPT:
                    if (convertList != null) {
                        convertList.add(message);
                        return;
                    }
                    saveMessage(message, messageDao);
                    return;
                case SOA_REFUSE:
                    saveMessage(message, messageDao);
                    return;
                case SOA_APPLYSTART:
                    if (convertList != null) {
                        convertList.add(message);
                        return;
                    }
                    saveMessage(message, messageDao);
                    return;
                case SOA_REFUSESTART:
                case SOA_AGREESTART:
                    // The provider side keeps the start response as an ordinary message.
                    if (isProvider) {
                        if (convertList != null) {
                            convertList.add(message);
                            return;
                        }
                        saveMessage(message, messageDao);
                        return;
                    }
                    // On the other side, the stored message is only touched when its payload still
                    // shows the applying state.
                    if (latestMessage != null) {
                        Object latestExtra = latestMessage.getExtra();
                        PushMsg.OrderPushMessage latestOrderPushMessage = (PushMsg.OrderPushMessage) (!(latestExtra instanceof PushMsg.OrderPushMessage)
                                ? null : latestExtra);
                        Order.ServeOrder latestOrder;
                        Order.ServeOrderState latestState;
                        if (latestOrderPushMessage != null && (latestOrder = latestOrderPushMessage.getOrder()) != null) {
                            latestState = latestOrder.getState();
                        } else {
                            latestState = null;
                        }
                        // The earlier applying message takes the new order data but keeps the applying state
                        if (latestState == Order.ServeOrderState.SOS_APPLYING) {
                            Order.ServeOrder applyingOrder = null;
                            Order.ServeOrder order = orderPushMessage.getOrder();
                            if (order != null) {
                                Order.ServeOrder.Builder builder = order.toBuilder();
                                if (builder != null) {
                                    Order.ServeOrder.Builder applyingBuilder = builder.setState(Order.ServeOrderState.SOS_APPLYING);
                                    if (applyingBuilder != null) {
                                        applyingOrder = applyingBuilder.build();
                                    }
                                }
                            }
                            byte[] extraData = orderPushMessage.toBuilder().setOrder(applyingOrder).build().toByteArray();
                            // The rewritten payload bytes replace the stored message's extra data,
                            // and the new message's bytes are used only if serialization returned
                            // null.
                            latestMessage.setExtraData(extraData == null ? message.getExtraData() : extraData);
                            if (convertList != null) {
                                convertList.add(latestMessage);
                            } else {
                                saveMessage(latestMessage, messageDao);
                            }
                            // Listeners are told about the rewritten earlier message separately,
                            // since it is not the message being inserted.
                            MessageUpdateNotifier.instance.notifyMessageUpdate(latestMessage);
                        }
                    }
                    // The response itself is then kept with option index -1, moving it off this
                    // order's id.
                    message.setOptionIndex(-1L);
                    if (convertList != null) {
                        convertList.add(message);
                        return;
                    }
                    saveMessage(message, messageDao);
                    return;
                default:
                    break;
            }
        }
        // A null action, or one without its own case, falls through to plain storing or
        // collecting.
        if (convertList != null) {
            convertList.add(message);
            return;
        }
        saveMessage(message, messageDao);
    }

    @Override
    public final List<Message> convert(Message message) {
        List<Message> arrayList = new ArrayList<>();
        // Convert runs the same routine without a DAO, so the result holds zero or one message.
        // The rewritten earlier message never appears, because that branch needs a stored message.
        insertOrConvert(message, (MessageDao) null, arrayList);
        return arrayList;
    }
}
