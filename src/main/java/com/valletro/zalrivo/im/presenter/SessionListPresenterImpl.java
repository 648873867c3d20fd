/*
 * Implements session-list operations by passing simple reads and writes straight to the injected
 * SessionRepository and moving network and lookup work onto background executors. Lookups hand
 * back a new MutableLiveData at once and post the result later from a worker thread, so callers
 * must observe it rather than read its value right away. Remote user and state fetches write to
 * the repository first and then, when a callback is supplied, deliver the result through the main
 * thread executor. Session removal goes through the MessageCentral singleton instead of the
 * repository.
 */
package com.valletro.zalrivo.im.presenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.account.UserInfoOuterClass;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.im.MessageCentral;
import com.valletro.zalrivo.im.DeleteSessionsTask;
import com.xiaomi.gamecenter.sdk.UserRemoteKt;
import com.xiaomi.gamecenter.sdk.SessionListPresenter;
import com.xiaomi.gamecenter.sdk.SessionRepository;
import com.xiaomi.gamecenter.sdk.SessionKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Keeps no state besides the repository, so each lookup call below creates and returns its own
 * LiveData instance.
 */
public final class SessionListPresenterImpl implements SessionListPresenter {
    private final SessionRepository sessionRepository;

    public SessionListPresenterImpl(SessionRepository sessionRepository) {
        this.sessionRepository = sessionRepository;
    }

    // Gives the background tasks below access to the repository.
    public static final SessionRepository getSessionRepository(SessionListPresenterImpl impl) {
        return impl.sessionRepository;
    }

    @Override
    public final void loadLatestSessionList() {
        // This class adds no thread switch here or in the other plain forwarding methods, unlike
        // the executor-based methods below.
        this.sessionRepository.loadLatestSessionList();
    }

    @Override
    public final void deleteSessionById(long sessionId) {
        this.sessionRepository.deleteSessionById(sessionId);
    }

    @Override
    public final LiveData<List<Session>> getSessionList() {
        return this.sessionRepository.getSessionList();
    }

    @Override
    public final void removeSession(final Session session) {
        // Returns before the removal has run, since MessageCentral is only reached on the executor
        // thread.
        AppExecutors.fiveThreadExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                MessageCentral.Companion companion = MessageCentral.Companion;
                MessageCentral.Companion.getInstance().removeSession(session);
            }
        });
    }

    @Override
    public final void removeSessions(final List<? extends Session> sessions, final boolean deleteAll) {
        AppExecutors.fiveThreadExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                MessageCentral.Companion companion = MessageCentral.Companion;
                MessageCentral central = MessageCentral.Companion.getInstance();
                // Deletion takes two hops: the first executor only looks up MessageCentral, and
                // DeleteSessionsTask then runs through runInBackground with the list and the
                // deleteAll flag unchanged.
                AppExecutors.runInBackground(new DeleteSessionsTask(central, sessions, deleteAll));
            }
        });
    }

    @Override
    public final LiveData<Session> getOrCreateSession(final long targetUserId, final boolean forceVisible) {
        // Starts empty; observers see a value only once the background task posts one.
        final MutableLiveData liveData = new MutableLiveData();
        AppExecutors.fiveThreadExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                Session session = SessionListPresenterImpl.getSessionRepository(SessionListPresenterImpl.this).getSessionByTargetUserId(targetUserId);
                if (session != null) {
                    // A remote user fetch is needed when the stored session has no target user or
                    // that user's id is zero or negative; for example, a target user with id 0
                    // triggers the fetch.
                    boolean needsRemoteUser;
                    if (session.getTargetUser() == null) {
                        needsRemoteUser = true;
                    } else {
                        User targetUser = session.getTargetUser();
                        needsRemoteUser = targetUser.getId() <= 0;
                    }
                    if (needsRemoteUser) {
                        User user = UserRemoteKt.getUserRemote(targetUserId);
                        if (user != null) {
                            // The session is read again after the network call and only that fresh
                            // copy gets the fetched user and is written back; if the re-read
                            // returns null, the first session is posted without the fetched user.
                            Session session2 = SessionListPresenterImpl.getSessionRepository(SessionListPresenterImpl.this).getSessionByTargetUserId(targetUserId);
                            if (session2 != null) {
                                session2.setTargetUser(user);
                                SessionListPresenterImpl.getSessionRepository(SessionListPresenterImpl.this).updateSession(session2);
                                session = session2;
                            }
                        }
                    }
                    if (session != null) {
                        SessionListPresenterImpl.getSessionRepository(SessionListPresenterImpl.this).refreshSessionList();
                        // The session posted here is the re-read copy when a user was fetched just
                        // above, so that user is on the posted object.
                        liveData.postValue(session);
                        return;
                    }
                }
                // Reached only when no stored session exists for the target user; the remote
                // creation result is inserted locally only if it is non-null.
                session = SessionKt.createSessionRemote(targetUserId, 0, 0, true, forceVisible);
                if (session != null) {
                    SessionListPresenterImpl.getSessionRepository(SessionListPresenterImpl.this).insertSession(session);
                } else {
                    session = null;
                }
                // Both branches refresh the list before posting, so a new or updated session is in
                // the list by the time observers get it; a failed creation posts null.
                SessionListPresenterImpl.getSessionRepository(SessionListPresenterImpl.this).refreshSessionList();
                liveData.postValue(session);
            }
        });
        // Returned before the background task has finished.
        return (LiveData) liveData;
    }

    @Override
    public final LiveData<Session> getSessionBySessionId(final long sessionId) {
        final MutableLiveData liveData = new MutableLiveData();
        AppExecutors.fiveThreadExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                // A missing id results in null being posted, so observers must handle a null
                // session.
                Session session = SessionListPresenterImpl.getSessionRepository(SessionListPresenterImpl.this).getSessionById(sessionId);
                liveData.postValue(session);
            }
        });
        return (LiveData) liveData;
    }

    @Override
    public final void updateUserInfo(final long targetUserId, final Observer<Session> callback) {
        // An id of -1 returns at once without fetching anything, and the callback is never called.
        if (targetUserId == -1) {
            return;
        }
        AppExecutors.runInBackground(new Runnable() {
            @Override
            public final void run() {
                User user = UserRemoteKt.getAppUserRemote(targetUserId);
                if (user != null) {
                    // The callback runs only when both the remote user and the updated session are
                    // non-null; in every other case it is silently skipped.
                    final Session session = SessionListPresenterImpl.getSessionRepository(SessionListPresenterImpl.this).updateTargetUser(user);
                    if (session != null) {
                        AppExecutors.mainThreadExecutor.execute(new Runnable() {
                            @Override
                            public final void run() {
                                // Logging reads getTargetUser() on the updated session before the
                                // null check on the callback, so it runs even when no callback was
                                // passed.
                                Timber.d("SessionRepository updateUserInfo...:%s", session.getTargetUser().toString());
                                if (callback != null) {
                                    callback.onChanged(session);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public final void updateUserState(final long userId, final Observer<UserInfoOuterClass.State> callback) {
        AppExecutors.runInBackground(new Runnable() {
            @Override
            public final void run() {
                final UserInfoOuterClass.State state = UserRemoteKt.getUserState(userId);
                if (state != null) {
                    // The single state is wrapped in a one-element list so the same repository
                    // batch update serves both state methods.
                    SessionListPresenterImpl.getSessionRepository(SessionListPresenterImpl.this).updateUserStates(CollectionsKt.listOf(state));
                    final Observer observer = callback;
                    if (observer != null) {
                        AppExecutors.mainThreadExecutor.execute(new Runnable() {
                            @Override
                            public final void run() {
                                // Runs on the main thread only after the repository update above
                                // has been made.
                                observer.onChanged(state);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public final void updateUserState(final List<? extends Session> sessions) {
        // An empty list returns without scheduling any background work.
        if (sessions.isEmpty()) {
            return;
        }
        AppExecutors.runInBackground(new Runnable() {
            @Override
            public final void run() {
                Timber.d("SessionListPresenterImpl updateUserState..sessions size:%d", Integer.valueOf(sessions.size()));
                // User states are requested in batches of 150 sessions.
                for (List<? extends Session> perSessions : CollectionsKt.chunked(sessions, 150)) {
                    Timber.d("SessionListPresenterImpl updateUserState..per sessions size:%d", Integer.valueOf(perSessions.size()));
                    // Capacity comes from the chunk's size, since each chunk is a collection; for
                    // example, 320 sessions split into chunks of 150, 150 and 20, giving three
                    // batched requests.
                    List targetUIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(perSessions, 10));
                    for (Session it : perSessions) {
                        targetUIds.add(Long.valueOf(it.getTargetUId()));
                    }
                    // Each chunk makes its own remote call, and a null result skips the update for
                    // that chunk only while the remaining chunks are still processed.
                    List<UserInfoOuterClass.State> userStateBatched = UserRemoteKt.getUserStateBatched((List) targetUIds);
                    if (userStateBatched != null) {
                        SessionListPresenterImpl.getSessionRepository(SessionListPresenterImpl.this).updateUserStates(userStateBatched);
                    }
                }
            }
        });
    }

    @Override
    public final void updateSortType(int sortType) {
        // The int is passed on without any check here; getSortTypeLiveData below reads from the
        // same repository.
        this.sessionRepository.updateSortType(sortType);
    }

    @Override
    public final LiveData<Integer> getSortTypeLiveData() {
        return this.sessionRepository.getSortTypeLiveData();
    }
}
