package com.xiaomi.gamecenter.sdk;

import kotlin.Metadata;

import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.db.dao.DraftDao;
import com.valletro.zalrivo.common.data.db.dao.MessageDao;
import com.valletro.zalrivo.common.data.db.dao.SessionDao;
import com.valletro.zalrivo.im.repository.MessageRepositoryImpl;
import com.valletro.zalrivo.im.repository.SessionRepositoryImpl;

@Metadata(mv = {1, 1, 16}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0007\u001a\u00020\u0004H\u0007J\b\u0010\b\u001a\u00020\u0006H\u0007R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\t", d2 = {"Lcom/valletro/zalrivo/im/MessageComponentProvider;", "", "()V", "messageRepository", "Lcom/valletro/zalrivo/im/repository/MessageRepository;", "sessionRepository", "Lcom/valletro/zalrivo/im/repository/SessionRepository;", "getMessageRepository", "getSessionManager", "im_release"})
public final class MessageComponentProvider {
    private static MessageRepository messageRepository;
    private static SessionRepository sessionRepository;
    public static final MessageComponentProvider INSTANCE = new MessageComponentProvider();

    private MessageComponentProvider() {
    }

    public static final MessageRepository getMessageRepository() {
        if (messageRepository == null) {
            DatabaseManager instance = DatabaseManager.getInstance();
            MessageDao messageDao = instance.getAppDatabase().messageDao();
            messageRepository = new MessageRepositoryImpl(messageDao);
        }
        return messageRepository;
    }

    public static final SessionRepository getSessionRepository() {
        if (sessionRepository == null) {
            MessageRepository messages = getMessageRepository();
            DatabaseManager instance = DatabaseManager.getInstance();
            SessionDao sessionDao = instance.getAppDatabase().sessionDao();
            DatabaseManager draftInstance = DatabaseManager.getInstance();
            DraftDao draftDao = draftInstance.getAppDatabase().draftDao();
            sessionRepository = new SessionRepositoryImpl(messages, sessionDao, draftDao);
        }
        return sessionRepository;
    }
}
