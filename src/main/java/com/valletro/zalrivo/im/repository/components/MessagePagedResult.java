package com.valletro.zalrivo.im.repository.components;

import com.valletro.zalrivo.common.data.model.message.Message;

import java.util.Date;
import java.util.List;

/**
 * One page of a conversation as the message repository returns it: the messages to show, how
 * many rows were fetched before filtering, the cursor of the oldest message (id and date) that the
 * next older page starts before, the highest sequence number seen, and how many messages the
 * page moves the offset by.
 */
public final class MessagePagedResult {
    public final List<Message> messages;
    public final long fetchedCount;
    public final long oldestMsgId;
    public final Date oldestDate;
    public final long maxSeq;
    public final int count;

    public MessagePagedResult(List<Message> messages, long fetchedCount, long oldestMsgId, Date oldestDate,
                              long maxSeq, int count) {
        this.messages = messages;
        this.fetchedCount = fetchedCount;
        this.oldestMsgId = oldestMsgId;
        this.oldestDate = oldestDate;
        this.maxSeq = maxSeq;
        this.count = count;
    }
}
