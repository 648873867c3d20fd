/*
 * Keeps the session table and two LiveData values, the sorted session list and the unread total,
 * in step. Most writes end in refreshSessionList, which re-reads every session, sorts it and posts
 * the list. Unread changes post a fresh total from the DAO. showLatest decides each session's
 * shown content and time from its draft or from MessageRepository's latest message. The sort mode
 * lives in its own LiveData, so a refresh running in the background reads the mode most recently
 * set.
 */
package com.valletro.zalrivo.im.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.data.db.dao.DraftDao;
import com.valletro.zalrivo.common.data.db.dao.SessionDao;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.Draft;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.xiaomi.gamecenter.sdk.MessageRepository;
import com.xiaomi.gamecenter.sdk.MessageUtils;
import com.xiaomi.gamecenter.sdk.ServerTimeKt;
import com.xiaomi.gamecenter.sdk.SessionKt;
import com.xiaomi.gamecenter.sdk.SessionRepository;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The chat sessions stored on the phone (the session table of the app database): the list the
 * message tab shows, sorted with the special accounts first (their level) and then by the last
 * message's time or, for the "online" sort, online users first; each session's shown content (its
 * draft, else its latest message), its target user and online state, and the unread total.
 */
public final class SessionRepositoryImpl implements SessionRepository {
    /** The message tab's "online first" sort (MessageListDisplayFragment); any other sorts by time. */
    private static final int SORT_ONLINE = 2;
    /** A user's online state as the server reports it (2 online, as the profile and the chat read it). */
    private static final int ONLINE = 2;

    /**
     * Used only to fetch a target's latest message in showLatest.
     */
    private final MessageRepository messageRepository;
    private final SessionDao sessionDao;
    private final DraftDao draftDao;
    /**
     * Written only through postValue, so refreshes may run on any thread; clearAll posts an empty
     * list.
     */
    private final MutableLiveData<List<Session>> sessionList = new MutableLiveData<>();
    private final MutableLiveData<Integer> unreadCount = new MutableLiveData<>();
    /**
     * Starts at 0, the time sort.
     */
    private final MutableLiveData<Integer> sortType = new MutableLiveData<>(0);

    public SessionRepositoryImpl(MessageRepository messageRepository, SessionDao sessionDao, DraftDao draftDao) {
        this.messageRepository = messageRepository;
        this.sessionDao = sessionDao;
        this.draftDao = draftDao;
    }

    @Override
    public LiveData<List<Session>> getSessionList() {
        return sessionList;
    }

    @Override
    public void loadLatestSessionList() {
        // Moves the DAO read and sort onto a background thread.
        AppExecutors.runInBackground(this::refreshSessionList);
    }

    @Override
    public synchronized void refreshSessionList() {
        List<Session> sessions = new ArrayList<>(sessionDao.getSessionsSync());
        // A null value, or any value other than 2, selects the time sort.
        Integer sort = sortType.getValue();
        // Both comparators put b before a: online sessions come first, and newer update times come
        // first. A missing time counts as 0, so those sessions sink to the end.
        Comparator<Session> order = sort != null && sort == SORT_ONLINE
                ? (a, b) -> Boolean.compare(isOnline(b), isOnline(a))
                : (a, b) -> Long.compare(timeOf(b), timeOf(a));
        // Level decides first, highest first. For example, a level-5 session precedes a level-0
        // one whatever their times. Collections.sort is stable, so sessions tied on every key keep
        // the DAO's order.
        Collections.sort(sessions, ((Comparator<Session>) (a, b) -> Integer.compare(b.getLevel(), a.getLevel()))
                .thenComparing(order));
        sessionList.postValue(sessions);
    }

    private static boolean isOnline(Session session) {
        // A session without a target user counts as offline.
        return session.getTargetUser() != null && session.getTargetUser().isOnline();
    }

    private static long timeOf(Session session) {
        return session.getUpdateTime() != null ? session.getUpdateTime().getTime() : 0L;
    }

    @Override
    public void refreshSessions() {
        // Updates each row directly, without a list refresh per row, then posts the list and the
        // total once at the end.
        for (Session session : sessionDao.getSessionsSync()) {
            showLatest(session);
            sessionDao.update(session);
        }
        refreshSessionList();
        refreshUnreadCount();
    }

    @Override
    public void refreshSession(long targetUid) {
        updateSessionContent(targetUid);
    }

    @Override
    public List<Session> loadSessions(int type) {
        // -1 means all types.
        return type == -1 ? sessionDao.getSessionsSync() : sessionDao.getSessionsByType(type);
    }

    @Override
    public Session getSession(long targetUid) {
        return sessionDao.getSessionByTargetUId(targetUid);
    }

    @Override
    public Session getSessionByTargetUserId(long targetUid) {
        return sessionDao.getSessionByTargetUId(targetUid);
    }

    @Override
    public Session getSessionById(long sessionId) {
        return sessionDao.getSessionById(sessionId);
    }

    @Override
    public void insertSession(Session session) {
        // The value returned by insert is kept as the session's id before the list is refreshed.
        session.setSessionId(sessionDao.insert(session));
        refreshSessionList();
    }

    @Override
    public void insertSessions(List<User> users) {
        long currentUserId = UserManager.getInstance().getCurrentUserId();
        for (User user : users) {
            // Skips users who already have a session. A user listed twice gets one session,
            // because the second lookup finds the first insert.
            if (getSession(user.getId()) == null) {
                // A new session starts with both counts at 0 and takes its type from the user's
                // id.
                Session session = SessionKt.createSession(currentUserId, user, 0, 0, SessionKt.typeByUid(user.getId()), Session.SOURCE_TYPE_UNKNOWN, true);
                session.setSessionId(sessionDao.insert(session));
            }
        }
        refreshSessionList();
    }

    @Override
    public void updateSession(Session session) {
        sessionDao.update(session);
        refreshSessionList();
    }

    @Override
    public Session updateTargetUser(User user) {
        // Returns null when the user has no session.
        Session session = getSession(user.getId());
        if (session != null) {
            session.setTargetUser(user);
            updateSession(session);
        }
        return session;
    }

    @Override
    public void updateUserStates(List<UserInfoOuterClass.State> states) {
        for (UserInfoOuterClass.State state : states) {
            // An empty guid is skipped. A non-numeric guid makes Long.parseLong throw, which ends
            // the loop before the list refresh.
            Session session = state.getGuid().isEmpty() ? null : getSession(Long.parseLong(state.getGuid()));
            if (session != null && session.getTargetUser() != null) {
                // Only state 2 counts as online; every other state marks the user offline.
                session.getTargetUser().setOnline(state.getOnlineState() == ONLINE);
                sessionDao.update(session);
            }
        }
        refreshSessionList();
    }

    @Override
    public void updateLastMessage(Message message) {
        long currentUserId = UserManager.getInstance().getCurrentUserId();
        // The session belongs to the other party: for an outgoing message that is getTo(),
        // otherwise getFrom().
        Session session = getSession(message.getFrom() == currentUserId ? message.getTo() : message.getFrom());
        if (session != null) {
            session.setContent(message);
            session.setUpdateTime(message.getSendDate());
            updateSession(session);
        }
    }

    @Override
    public void updateSessionContent(long targetUid) {
        Session session = getSession(targetUid);
        if (session != null) {
            showLatest(session);
            updateSession(session);
        }
    }

    /** Shows the session's draft when it has one, else its latest message. */
    private void showLatest(Session session) {
        Draft draft = draftDao.getDraftSync(session.getSessionId());
        // A draft counts only when its text is non-empty. Whitespace-only text still counts.
        if (draft != null && draft.getText() != null && !draft.getText().isEmpty()) {
            session.setContent(MessageUtils.fromDraft(draft));
            // Stamping the draft with server time sorts the session as the newest under the time
            // sort.
            session.setUpdateTime(ServerTimeKt.serverNow());
            return;
        }
        Message latest = messageRepository.getLatestMessageByTargetUid(session.getTargetUId());
        // No latest message clears the content but keeps the previous update time.
        session.setContent(latest);
        if (latest != null) {
            session.setUpdateTime(latest.getSendDate());
        }
    }

    @Override
    public void updateSessionDraft(long sessionId) {
        Session session = getSessionById(sessionId);
        if (session != null) {
            showLatest(session);
            updateSession(session);
        }
    }

    @Override
    public void notifySessionChanged(long targetUid) {
        refreshSession(targetUid);
    }

    @Override
    public void markSessionSynced(long targetUid, boolean synced) {
        Session session = getSession(targetUid);
        if (session != null) {
            // dirty is the inverse of synced. Only the row is written; the list is not refreshed.
            session.setDirty(!synced);
            sessionDao.update(session);
        }
    }

    @Override
    public void clearUnreadCount(Session session) {
        // Clears the counts on the session, persists it and the list, then recomputes the total.
        SessionKt.clearUnreadCount(session);
        updateSession(session);
        refreshUnreadCount();
    }

    @Override
    public void readSessionMessages(long targetUid) {
        Session session = getSession(targetUid);
        if (session != null) {
            clearUnreadCount(session);
        }
    }

    @Override
    public void refreshUnreadCount() {
        unreadCount.postValue(sessionDao.getUnreadCount());
    }

    @Override
    public LiveData<Integer> getUnreadCountLiveData() {
        return unreadCount;
    }

    @Override
    public void deleteSessionById(long sessionId) {
        Session session = getSessionById(sessionId);
        if (session != null) {
            removeSessions(Collections.singletonList(session));
        }
    }

    @Override
    public void removeSessions(List<? extends Session> sessions) {
        // Copied because the DAO takes a concrete list, while the parameter is a wildcard list.
        sessionDao.deleteSessions(new ArrayList<>(sessions));
        refreshSessionList();
        refreshUnreadCount();
    }

    @Override
    public void clearAll() {
        // Posts an empty list and 0 directly instead of reading the now-empty table again.
        sessionDao.deleteAll();
        sessionList.postValue(new ArrayList<>());
        unreadCount.postValue(0);
    }

    @Override
    public void updateSortType(int sortType) {
        // setValue applies at once, so the background refresh scheduled next already sees the new
        // mode.
        this.sortType.setValue(sortType);
        AppExecutors.runInBackground(this::refreshSessionList);
    }

    @Override
    public LiveData<Integer> getSortTypeLiveData() {
        return sortType;
    }
}
