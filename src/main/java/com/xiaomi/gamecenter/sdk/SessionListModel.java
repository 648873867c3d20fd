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
 * The session list of the message tab (one instance, from SessionListModelHolder): the sessions
 * stored on the phone, read in the background ({@code loadSessionList(false)} at start), with their
 * users fetched again ({@code loadSessionList()}, when the network is back); a session's unread count
 * cleared ({@code clearUnreadCount(id)}) or the session removed ({@code removeSession(session)});
 * {@code loadSessionListNow()} reads the list at once, {@code clear()} lets it go when the tab's view
 * is gone.
 */
public final class SessionListModel {
    private final MutableLiveData<List<Session>> sessions = new MutableLiveData<>();

    SessionListModel() {
    }

    private static SessionDao sessionDao() {
        return DatabaseManager.getInstance().getAppDatabase().sessionDao();
    }

    public LiveData<List<Session>> getSessionList() {
        return sessions;
    }

    public void loadSessionList() {
        loadSessionList(true);
    }

    public void loadSessionList(boolean refreshUsers) {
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

    public void loadSessionListNow() {
        sessions.setValue(sessionDao().getSessionsSync());
    }

    public void clearUnreadCount(long sessionId) {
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

    public void removeSession(Session session) {
        AppExecutors.runInBackground(() -> {
            SessionDao dao = sessionDao();
            dao.delete(session);
            sessions.postValue(dao.getSessionsSync());
        });
    }

    public void clear() {
        sessions.setValue(null);
    }
}
