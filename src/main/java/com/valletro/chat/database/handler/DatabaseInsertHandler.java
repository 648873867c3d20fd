/*
 * Declares the insert operations for the chat store: a session is inserted through a SessionDao,
 * and messages singly, as a list or as a batch through a MessageDao; each call returns a non-null
 * session, message or list.
 */
package com.valletro.chat.database.handler;

import androidx.annotation.NonNull;

import sdk.chat.core.db.dao.MessageDao;
import sdk.chat.core.db.dao.SessionDao;

import com.valletro.chat.model.IMMessage;
import com.valletro.chat.model.IMSession;

import java.util.List;

public interface DatabaseInsertHandler {
    @NonNull
    IMSession insertSession(@NonNull SessionDao ioc, @NonNull IMSession session);

    @NonNull
    List<IMMessage> insertMessages(@NonNull MessageDao ioc, @NonNull List<IMMessage> msgList);

    @NonNull
    List<IMMessage> insertMessageBatch(@NonNull MessageDao ioc, @NonNull List<IMMessage> msgList);

    @NonNull
    IMMessage insertMessage(@NonNull MessageDao ioc, @NonNull IMMessage msg);
}
