/*
 * Declares the Room DAO for Session rows: inserts, deletes and updates one at a time or as lists,
 * plus lookups by id, by target uid, by type and by visibility. The update methods return an int.
 */
package com.valletro.zalrivo.common.data.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import com.valletro.zalrivo.common.data.model.message.Session;

import java.util.List;

/**
 * Access to the session table; Room's SessionDao_Impl holds the queries.
 */
@Dao
public interface SessionDao {
    long insert(Session session);

    void insertAll(List<Session> sessions);

    void delete(Session session);

    void deleteSessions(List<Session> sessions);

    int update(Session session);

    int updateSessions(List<Session> sessions);

    void deleteAll();

    /**
     * This is the only observable read: the returned LiveData emits again when the table changes.
     * getSessionsSync returns a one-time snapshot, so it must not run on the main thread.
     */
    LiveData<List<Session>> getSessions();

    List<Session> getSessionsSync();

    List<Session> getSessionsByType(int type);

    List<Session> getSessionsByVisibility(int visibility);

    int getUnreadCount();

    Session getSessionByTargetUId(long targetUId);

    List<Session> getSessionByTargetUids(long[] targetUIds);

    Session getSessionById(long sessionId);

    Session getSessionAny();

    List<Session> getSessionListExceptVoiceMatch();

    List<Session> getSessionListNeedRefresh();
}
