/*
 * Declares the operations the message screens call on the session list. Results come back either
 * as LiveData to observe or through Observer callbacks, and nothing here fixes the thread on which
 * they arrive.
 */
package com.xiaomi.gamecenter.sdk;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.data.model.message.Session;
import com.zalrivo.model.pb.account.UserInfoOuterClass;

import java.util.List;

/**
 * The session list of the message screens: loading, sorting and removing sessions and refreshing
 * their users.
 */
public interface SessionListPresenter {
    void loadLatestSessionList();

    void deleteSessionById(long sessionId);

    LiveData<List<Session>> getSessionList();

    void removeSession(Session session);

    void removeSessions(List<? extends Session> sessions, boolean deleteAll);

    LiveData<Session> getOrCreateSession(long targetUserId, boolean forceVisible);

    LiveData<Session> getSessionBySessionId(long sessionId);

    /**
     * This call and both updateUserState overloads that take a callback deliver their result to
     * the Observer passed in rather than through a returned LiveData.
     */
    void updateUserInfo(long targetUserId, Observer<Session> callback);

    void updateUserState(long userId, Observer<UserInfoOuterClass.State> callback);

    void updateUserState(List<? extends Session> sessions);

    void updateSortType(int sortType);

    LiveData<Integer> getSortTypeLiveData();
}
