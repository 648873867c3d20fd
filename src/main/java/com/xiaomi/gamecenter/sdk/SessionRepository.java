package com.xiaomi.gamecenter.sdk;

import androidx.lifecycle.LiveData;

import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import java.util.List;

/**
 * The chat sessions on the phone, as the message center, the session list and the rooms' unread
 * badges use them (MessageComponentProvider gives the one instance).
 */
public interface SessionRepository {
    LiveData<List<Session>> getSessionList();

    void loadLatestSessionList();

    void refreshSessionList();

    void refreshSessions();

    void refreshSession(long targetUid);

    /** Sessions of this type; -1 for all. */
    List<Session> loadSessions(int type);

    Session getSession(long targetUid);

    Session getSessionByTargetUserId(long targetUid);

    Session getSessionById(long sessionId);

    void insertSession(Session session);

    /** One session for each user that has none yet. */
    void insertSessions(List<User> users);

    void updateSession(Session session);

    Session updateTargetUser(User user);

    void updateUserStates(List<UserInfoOuterClass.State> states);

    void updateLastMessage(Message message);

    void updateSessionContent(long targetUid);

    void updateSessionDraft(long sessionId);

    void notifySessionChanged(long targetUid);

    void markSessionSynced(long targetUid, boolean synced);

    void clearUnreadCount(Session session);

    void readSessionMessages(long targetUid);

    void refreshUnreadCount();

    LiveData<Integer> getUnreadCountLiveData();

    void deleteSessionById(long sessionId);

    void removeSessions(List<? extends Session> sessions);

    void clearAll();

    void updateSortType(int sortType);

    LiveData<Integer> getSortTypeLiveData();
}
