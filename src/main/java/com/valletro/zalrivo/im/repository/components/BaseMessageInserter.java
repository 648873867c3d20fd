package com.valletro.zalrivo.im.repository.components;

import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.db.dao.MessageDao;
import com.valletro.zalrivo.common.data.model.message.Message;

import java.util.List;

/**
 * Stores a message of one type (insert), or turns it into the rows to store (convert; a message may
 * give several rows or none).
 */
public abstract class BaseMessageInserter {
    public abstract void insert(Message message, MessageDao messageDao);

    public abstract List<Message> convert(Message message);

    /** Without a DAO (the convert path) the message goes through the app database's own. */
    protected final void saveMessage(Message message, MessageDao messageDao) {
        MessageDao dao = messageDao != null ? messageDao : DatabaseManager.getInstance().getAppDatabase().messageDao();
        dao.insert(message);
    }
}
