package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.im.MessageCentral;

/**
 * The user the private messages belong to ({@code ahe.a_2.a().a(uid)} once the user is known, which
 * fetches the user's conversations from the server) and the lookup of that user's session with
 * another user ({@code ahe.b().d(targetUid)}).
 */
public final class ahe {
    private static final ahe INSTANCE = new ahe();

    private volatile long userId = -1L;

    private ahe() {
    }

    public static ahe b() {
        return INSTANCE;
    }

    public void a(long userId) {
        this.userId = userId;
        AppExecutors.runInBackground(() -> MessageCentral.getInstance().fetchAllSessions());
    }

    /** The session of the current user with targetUid; null without a user or such a session. */
    public Session d(long targetUid) {
        Session session = DatabaseManager.getInstance().getAppDatabase().sessionDao().getSessionByTargetUId(targetUid);
        return session != null && userId > 0 && session.getFromUId() == userId ? session : null;
    }

    public static final class a_2 {
        private a_2() {
        }

        public static ahe a() {
            return INSTANCE;
        }
    }
}
