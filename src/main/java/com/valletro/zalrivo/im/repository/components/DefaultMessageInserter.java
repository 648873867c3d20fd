package com.valletro.zalrivo.im.repository.components;

import com.valletro.zalrivo.common.data.db.dao.MessageDao;
import com.valletro.zalrivo.common.data.model.message.Message;

import java.util.Collections;
import java.util.List;

/** Messages of types without their own inserter are stored as they are. */
public final class DefaultMessageInserter extends BaseMessageInserter {
    @Override
    public void insert(Message message, MessageDao messageDao) {
        saveMessage(message, messageDao);
    }

    @Override
    public List<Message> convert(Message message) {
        return Collections.singletonList(message);
    }
}
