/*
 * Reads and writes chat messages through the MessageDao. When a local page comes back short, it
 * fills the gap from the server and then reads the page again. getMessagesPagedWithSyncRemote
 * pages a one-to-one chat backwards, pulling messages older than the oldest stored sequence.
 * getOfficialMsgPageWithSyncRemote pulls newer unread messages only for its first page. Both hand
 * server messages to storeFromServer, which converts them and stores them through MessageInserter,
 * and both report the highest sequence seen through maxSeqOf. The other methods pass straight to
 * the DAO, adding the current user id for sending-state queries.
 */
package com.valletro.zalrivo.im.repository;

import com.mi.mimsgsdk.proto.MiMsgProto;
import com.valletro.zalrivo.common.data.db.dao.MessageDao;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.im.repository.components.MessageInserter;
import com.valletro.zalrivo.im.repository.components.MessagePagedResult;
import com.xiaomi.gamecenter.sdk.MessageRepository;
import com.xiaomi.gamecenter.sdk.MessageUtils;
import com.xiaomi.gamecenter.sdk.MiMsgDataHelper;
import com.xiaomi.gamecenter.sdk.ServerTimeKt;
import com.zalrivo.model.pb.DispatchOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The chat messages stored on the phone (the message table of the app database). A page that the
 * phone does not hold in full is first completed from the server: older messages of a chat, newer
 * ones of an official list; what arrives is stored through the message inserters.
 */
public final class MessageRepositoryImpl implements MessageRepository {
    /** Order center item status of a finished dispatch order. */
    private static final int ORDER_CENTER_FINISHED = 2;
    /** The time the message SDK is given to send a message (MessageCentral); a message sending longer failed. */
    private static final long SEND_TIMEOUT_MS = 3000L;

    /**
     * Serves every read and delete. Inserts go through MessageInserter instead.
     */
    private final MessageDao messageDao;

    public MessageRepositoryImpl(MessageDao messageDao) {
        this.messageDao = messageDao;
    }

    @Override
    public MessagePagedResult getMessagesPagedWithSyncRemote(long targetUid, Date targetDate, long seq, int limit,
                                                             long maxSeq, boolean isSortDesc) {
        // A null date means no upper bound: a date at Long.MAX_VALUE lets every stored message
        // qualify.
        Date before = targetDate != null ? targetDate : new Date(Long.MAX_VALUE);
        // The code treats the last row as the oldest, so the DAO's order decides which row sets
        // the next cursor.
        List<Message> rows = messageDao.getMessageListPaged(targetUid, before, seq, limit);
        // Only a short page triggers a pull. For example, with limit 20 and 12 local rows, 8 more
        // are requested.
        if (rows.size() < limit) {
            // the server is asked for the messages before the oldest one the phone holds
            long oldestSeq = 0L;
            // Finds the smallest positive seq and skips rows whose seq is 0. For example, seqs 0,
            // 57 and 42 give 42.
            for (Message m : rows) {
                if (m.getSeq() > 0 && (oldestSeq == 0L || m.getSeq() < oldestSeq)) {
                    oldestSeq = m.getSeq();
                }
            }
            // seq is used here as a local message id. When no rows lie before it, that message's
            // own seq becomes the point the server pulls back from.
            Message cursor = rows.isEmpty() && seq > 0 ? messageDao.getMessageById(seq) : null;
            if (cursor != null && cursor.getSeq() > 0) {
                oldestSeq = cursor.getSeq();
            }
            // && binds before ||, so a pull happens either when the first page of a chat (no date)
            // is empty, or when some positive seq was found. Non-empty rows whose seqs are all 0
            // cause no pull.
            if (rows.isEmpty() && targetDate == null || oldestSeq > 0) {
                storeFromServer(MiMsgDataHelper.pullOldMessage(AppContextProvider.getAppId(),
                        UserManager.getInstance().getCurrentUserId(), targetUid, oldestSeq, limit - rows.size()));
                // Reads again with the same bounds so the page includes what was just stored.
                rows = messageDao.getMessageListPaged(targetUid, before, seq, limit);
            }
        }
        // On an empty page the cursor stays as passed in, so the next call starts from the same
        // place.
        long oldestMsgId = seq;
        Date oldestDate = targetDate;
        if (!rows.isEmpty()) {
            Message oldest = rows.get(rows.size() - 1);
            oldestMsgId = oldest.getId();
            oldestDate = oldest.getSendDate();
        }
        List<Message> messages = new ArrayList<>(rows);
        // Ascending order reverses a copy, which leaves rows intact for the cursor taken above.
        if (!isSortDesc) {
            Collections.reverse(messages);
        }
        // Nothing is filtered out, so the fetched count and the offset step are both the row
        // count.
        return new MessagePagedResult(messages, rows.size(), oldestMsgId, oldestDate, maxSeqOf(rows, maxSeq),
                rows.size());
    }

    @Override
    public MessagePagedResult getOfficialMsgPageWithSyncRemote(long targetUid, int offset, int limit, long maxSeq,
                                                               MessageType messageType) {
        // Only the first page pulls from the server; later offsets read only local rows.
        if (offset == 0) {
            // a first page brings the official messages that came after the newest one stored
            Message newest = messageDao.getMaxSeqMessage(targetUid);
            // Asks for up to 100 messages after the highest stored seq, or after 0 when the target
            // has no messages yet.
            storeFromServer(MiMsgDataHelper.pullUnreadMessage(AppContextProvider.getAppId(),
                    UserManager.getInstance().getCurrentUserId(), targetUid, newest != null ? newest.getSeq() : 0L, 100));
        }
        List<Message> rows = messageDao.getOfficialMessagesPaged(targetUid, messageType, offset, limit);
        // Unlike the chat path, index 0 is taken as the oldest. An empty page reports id -1 and a
        // null date.
        Message oldest = rows.isEmpty() ? null : rows.get(0);
        return new MessagePagedResult(new ArrayList<>(rows), rows.size(), oldest != null ? oldest.getId() : -1L,
                oldest != null ? oldest.getSendDate() : null, maxSeqOf(rows, maxSeq), rows.size());
    }

    private void storeFromServer(List<MiMsgProto.Message> protoMessages) {
        // A null or empty server reply stores nothing.
        if (protoMessages == null || protoMessages.isEmpty()) {
            return;
        }
        List<Message> messages = new ArrayList<>();
        for (MiMsgProto.Message protoMessage : protoMessages) {
            messages.add(MessageUtils.INSTANCE.fromProtoMessage(protoMessage, true));
        }
        // Stores the whole converted batch in one call.
        MessageInserter.Companion.insertAll(messages);
    }

    /**
     * Returns the larger of maxSeq and every row's seq. For example, maxSeq 40 with row seqs 35
     * and 52 gives 52; empty rows return maxSeq unchanged.
     */
    private static long maxSeqOf(List<Message> rows, long maxSeq) {
        long max = maxSeq;
        for (Message m : rows) {
            max = Math.max(max, m.getSeq());
        }
        return max;
    }

    @Override
    public void updateMessageImageInfo(long localMsgId, int width, int height) {
        // An unknown id leaves the table untouched.
        Message message = messageDao.getMessageById(localMsgId);
        if (message != null) {
            message.setWidth(width);
            message.setHeight(height);
            messageDao.update(message);
        }
    }

    @Override
    public Message getMessageById(long messageId) {
        return messageDao.getMessageById(messageId);
    }

    @Override
    public void insertMessage(Message message) {
        // A single message takes the same inserter path as a batch.
        MessageInserter.Companion.insertAll(Collections.singletonList(message));
    }

    @Override
    public void insertAllMessage(List<? extends Message> messageList) {
        MessageInserter.Companion.insertAll(new ArrayList<>(messageList));
    }

    @Override
    public void deleteAll() {
        messageDao.deleteAll();
    }

    @Override
    public void deleteTargetsAllMessage(List<Long> targetIDs) {
        messageDao.deleteTargetsAll(targetIDs);
    }

    @Override
    public void deleteMomentTip(long targetUid) {
        messageDao.deleteMomentTip(targetUid);
    }

    @Override
    public void deleteMessage(Message message) {
        messageDao.delete(message);
    }

    @Override
    public void deleteTargetAllMessage(long targetId) {
        messageDao.deleteTargetAll(targetId);
    }

    @Override
    public void updateSendingTimeout() {
        // Hands the DAO a cutoff 3000 ms before server time. For example, server now 100000 gives
        // 97000, and only the current user's messages are affected.
        messageDao.updateSendingTimeout(UserManager.getInstance().getCurrentUserId(),
                ServerTimeKt.serverNowMillis() - SEND_TIMEOUT_MS);
    }

    @Override
    public List<Long> getOrderCenterFinished(List<Long> targetIDs) {
        // Keeps, in input order, each target whose order-center message holds an item with status
        // 2. Targets with no such message or no item are left out.
        List<Long> finished = new ArrayList<>();
        for (Long id : targetIDs) {
            Message message = messageDao.getMessageByOptionIndex(id, MessageType.ORDER_CENTER.getTag());
            DispatchOrder.DispatchOrderItem item = message != null ? MessageUtils.getOrderCenterItem(message) : null;
            if (item != null && item.getStatus() == ORDER_CENTER_FINISHED) {
                finished.add(id);
            }
        }
        return finished;
    }

    @Override
    public Message getVoiceMatchTypeMessage(long fromUid, long toUid) {
        List<Message> messages = messageDao.getSpecificTypeMessage(fromUid, toUid, MessageType.VOICE_MATCH.getTag());
        // Returns the first row, or null when the DAO returns null or an empty list.
        return messages == null || messages.isEmpty() ? null : messages.get(0);
    }

    @Override
    public Message getLatestMessageByTargetUid(long targetUid) {
        return messageDao.getLatestMessageByTargetUid(targetUid);
    }

    @Override
    public Message getLatestMessageByTargetUidNoLimit(long otherUid) {
        return messageDao.getLatestMessage(otherUid);
    }

    @Override
    public Message getLatestMessageByOptionIndex(long optionIndex) {
        return messageDao.getLatestMessageByOptionIndex(optionIndex);
    }

    @Override
    public Message getMessageByOptionIndex(long optionIndex, int type) {
        return messageDao.getMessageByOptionIndex(optionIndex, type);
    }

    @Override
    public Message getMaxSeqMessageForOrderType() {
        return messageDao.getMaxSeqMessageForOrderType();
    }

    @Override
    public List<Message> getSendingStateMessages() {
        return messageDao.getSendingStateMessages(UserManager.getInstance().getCurrentUserId());
    }

    @Override
    public List<Message> getOrderCenterMessagesIn24Hours(long now) {
        return messageDao.getOrderCenterMessagesIn24Hours(now);
    }

    @Override
    public int getSendMessageCount(long toUid) {
        return messageDao.getSendMessageCount(toUid);
    }

    @Override
    public int getReceiveMessageCount(long fromUid) {
        return messageDao.getReceiveMessageCount(fromUid);
    }
}
