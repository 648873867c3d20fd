/*
 * Declares the storage contract for chat messages: paged reads that also sync from remote, lookups
 * by id, target or option index, bulk inserts and deletes, and counts of sent and received
 * messages. Only updateMessage has a body, so an implementation that does not override it stores
 * changed messages through MessageInserter's companion rather than through its own code.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.im.repository.components.MessageInserter;
import com.valletro.zalrivo.im.repository.components.MessagePagedResult;

import java.util.Date;
import java.util.List;

/**
 * 消息仓储
 */
public interface MessageRepository {

    /**
     * 获取 会话消息列表 带有 远程同步
     *
     * @return 消息服务分页数据 [MessagePagedResult]
     */
    MessagePagedResult getMessagesPagedWithSyncRemote(
            long targetUid,
            Date targetDate,
            long seq,
            int limit,
            long maxSeq,
            boolean isSortDesc);

    /**
     * 获取 官方 消息列表 带有 远程同步
     *
     * @return 消息服务分页数据 [MessagePagedResult]
     */
    MessagePagedResult getOfficialMsgPageWithSyncRemote(long targetUid,
                                                        int offset,
                                                        int limit,
                                                        long maxSeq,
                                                        MessageType messageType);

    /**
     * 更新本地消息
     *
     * @param localMsgId 本地消息 id
     */
    void updateMessageImageInfo(long localMsgId, int width, int height);

    /**
     * 通过消息id 获取 消息体
     *
     * @param messageId 消息 id
     *
     * @return 消息
     */
    Message getMessageById(long messageId);

    void insertMessage(Message message);

    /**
     * The wildcard lets callers pass a List of any Message subtype without converting it first.
     */
    void insertAllMessage(List<? extends Message> messageList);

    /**
     * Clears every stored message, whereas deleteTargetAllMessage and deleteTargetsAllMessage
     * narrow the delete to one or several target ids.
     */
    void deleteAll();

    void deleteTargetsAllMessage(List<Long> targetIDs);

    void deleteMomentTip(long targetUid);

    void deleteMessage(Message message);

    void deleteTargetAllMessage(long targetId);

    void updateSendingTimeout();

    /**
     * Takes a list of target ids and returns a list of ids, so callers can filter a batch in one
     * call.
     */
    List<Long> getOrderCenterFinished(List<Long> targetIDs);

    Message getVoiceMatchTypeMessage(long fromUid, long toUid);

    Message getLatestMessageByTargetUid(long targetUid);

    Message getLatestMessageByTargetUidNoLimit(long otherUid);

    Message getLatestMessageByOptionIndex(long optionIndex);

    /**
     * Unlike getLatestMessageByOptionIndex, this lookup also narrows by an int type code.
     */
    Message getMessageByOptionIndex(long optionIndex, int type);

    /**
     * 获取订单类型中 seq 最大的消息
     *
     * @return 消息
     */
    Message getMaxSeqMessageForOrderType();

    /**
     * 获取发送中状态的消息
     */
    List<Message> getSendingStateMessages();

    /**
     * 获取24小时内的订单中心消息
     */
    List<Message> getOrderCenterMessagesIn24Hours(long now);


    /**
     * 获取用户发出消息的数量
     */
    int getSendMessageCount(long toUid);

    /**
     * 获取用户收到消息的数量
     */
    int getReceiveMessageCount(long fromUid);

    /**
     * Stores a changed message over its row, through the inserters' update.
     */
    default void updateMessage(Message message) {
        // Goes straight to MessageInserter's companion and ignores the repository's own storage,
        // so an implementation that keeps messages elsewhere must override this to keep updates in
        // the same place.
        MessageInserter.Companion.update(message);
    }
}
