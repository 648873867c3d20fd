/*
 * Declares the operations on stored Message rows as an abstract Room DAO. These cover bulk and
 * single writes, several paged and latest-message lookups, and counts sent and received by a uid.
 * Only deleteTargetsAll has a body here. It is built on deleteTargetAll, so that single-uid delete
 * must work on its own.
 */
package com.valletro.zalrivo.common.data.db.dao;

import androidx.room.Dao;

import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;

import java.util.Date;
import java.util.List;

/**
 * Access to the message table; Room's MessageDao_Impl holds the queries. deleteTargetsAll deletes
 * the messages with each of the given users, in one transaction there.
 */
@Dao
public abstract class MessageDao {
    public abstract void insertAll(List<Message> messages);

    public abstract long insert(Message message);

    public abstract void delete(Message message);

    public abstract void delete(List<Message> messages);

    public abstract int update(Message message);

    public abstract void updateAll(List<Message> messages);

    /**
     * Calls deleteTargetAll once per uid, in list order. An empty list deletes nothing. A null
     * list, or a null entry when it is unboxed to long, throws NullPointerException. Entries
     * before the failing one have already been deleted when it throws.
     */
    public void deleteTargetsAll(List<Long> uids) {
        for (Long uid : uids) {
            deleteTargetAll(uid);
        }
    }

    public abstract void deleteAll();

    public abstract void deleteTargetAll(long uid);

    public abstract void deleteMomentTip(long uid);

    public abstract void updateSendingTimeout(long uid, long timeTo);

    public abstract List<Message> getMessagesPaged(long uid, int offset, int limit);

    /**
     * Unlike getMessagesPaged, which takes a numeric offset, this overload takes a date and a
     * message id together with the limit.
     */
    public abstract List<Message> getMessageListPaged(long uid, Date date, long id, int limit);

    public abstract List<Message> getOfficialMessagesPaged(long uid, MessageType type, int offset, int limit);

    public abstract Message getLatestMessageByTargetUid(long uid);

    public abstract Message getLatestMessage(long uid);

    public abstract Message getMaxSeqMessage(long uid);

    public abstract Message getMaxSeqMessageForOrderType();

    public abstract Message getMessageById(long messageId);

    public abstract Message getMessageByOptionIndex(long optionIndex);

    /**
     * This overload adds an int type to the optionIndex lookup of the one above.
     */
    public abstract Message getMessageByOptionIndex(long optionIndex, int type);

    public abstract Message getLatestMessageByOptionIndex(long optionIndex);

    public abstract List<Message> getOrderCenterMessagesIn24Hours(long sendDate);

    public abstract List<Message> getSendingStateMessages(long groupId);

    public abstract List<Message> getSpecificTypeMessage(long fromUid, long toUid, int type);

    public abstract int getReceiveMessageCount(long toUid);

    public abstract int getSendMessageCount(long fromUid);
}
