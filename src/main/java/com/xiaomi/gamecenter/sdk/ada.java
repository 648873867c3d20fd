package com.xiaomi.gamecenter.sdk;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.data.db.DatabaseManager;
import com.valletro.zalrivo.common.data.db.dao.SessionDao;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Session;

import java.util.List;

/**
 * The session list of the message tab (one instance, from acz): the sessions stored on the phone,
 * read in the background ({@code a(false)} at start), with their users fetched again
 * ({@code a()}, when the network is back); a session's unread count cleared ({@code b(id)}) or the
 * session removed ({@code a(session)}); {@code c()} reads the list at once, {@code d()} lets it go
 * when the tab's view is gone.
 */
public final class ada {
    private final MutableLiveData<List<Session>> sessions = new MutableLiveData<>();

    ada() {
    }

    private static SessionDao sessionDao() {
        return DatabaseManager.getInstance().getAppDatabase().sessionDao();
    }

    public LiveData<List<Session>> b() {
        return sessions;
    }

    public void a() {
        a(true);
    }

    public void a(boolean refreshUsers) {
        AppExecutors.runInBackground(() -> {
            SessionDao dao = sessionDao();
            if (refreshUsers) {
                for (Session session : dao.getSessionListNeedRefresh()) {
                    User user = UserRemoteKt.getUserRemote(session.getTargetUId());
                    if (user != null) {
                        session.setTargetUser(user);
                        dao.update(session);
                    }
                }
            }
            sessions.postValue(dao.getSessionsSync());
        });
    }

    public void c() {
        sessions.setValue(sessionDao().getSessionsSync());
    }

    public void b(long sessionId) {
        AppExecutors.runInBackground(() -> {
            SessionDao dao = sessionDao();
            Session session = dao.getSessionById(sessionId);
            if (session != null) {
                SessionKt.clearUnreadCount(session);
                dao.update(session);
                sessions.postValue(dao.getSessionsSync());
            }
        });
    }

    public void a(Session session) {
        AppExecutors.runInBackground(() -> {
            SessionDao dao = sessionDao();
            dao.delete(session);
            sessions.postValue(dao.getSessionsSync());
        });
    }

    public void d() {
        sessions.setValue(null);
    }
}
