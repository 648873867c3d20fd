package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.im.MessageCentral;

/**
 * The user the private messages belong to
 * ({@code MessageUser.Companion.getInstance().setUserId(uid)} once the user is known, which fetches
 * the user's conversations from the server) and the lookup of that user's session with another user
 * ({@code MessageUser.getInstance().getSession(targetUid)}).
 */
public final class MessageUser {
    private static final MessageUser INSTANCE = new MessageUser();

    private volatile long userId = -1L;

    private MessageUser() {
    }

    public static MessageUser getInstance() {
        return INSTANCE;
    }

    public void setUserId(long userId) {
        this.userId = userId;
        AppExecutors.runInBackground(() -> MessageCentral.getInstance().fetchAllSessions());
    }

    /** The session of the current user with targetUid; null without a user or such a session. */
    public Session getSession(long targetUid) {
        Session session = DatabaseManager.getInstance().getAppDatabase().sessionDao().getSessionByTargetUId(targetUid);
        return session != null && userId > 0 && session.getFromUId() == userId ? session : null;
    }

    public static final class Companion {
        private Companion() {
        }

        public static MessageUser getInstance() {
            return INSTANCE;
        }
    }
}
