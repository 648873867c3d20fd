/*
 * Extends RoomDatabase and exposes five abstract accessors, one each for the message, session,
 * user, account and draft DAOs. Callers reach stored data only through these, and the DAO
 * implementations come from a concrete subclass rather than this class.
 */
package com.valletro.zalrivo.common.data.db;

import androidx.room.RoomDatabase;

import com.valletro.zalrivo.common.data.db.dao.AccountDao;
import com.valletro.zalrivo.common.data.db.dao.DraftDao;
import com.valletro.zalrivo.common.data.db.dao.MessageDao;
import com.valletro.zalrivo.common.data.db.dao.SessionDao;
import com.valletro.zalrivo.common.data.db.dao.UserDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract MessageDao messageDao();

    public abstract SessionDao sessionDao();

    public abstract UserDao userDao();

    public abstract AccountDao accountDao();

    public abstract DraftDao draftDao();
}
