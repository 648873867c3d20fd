/*
 * Defines the on-disk schema of four tables, message, session, userInfo and groupInfo, and hands
 * out one DAO per table. SchemaDelegate carries the schema logic: a() creates the tables and
 * indices, and g() rebuilds the expected table descriptors and compares each with what u.t.m.c_2.a
 * returns for the open database. f() wraps a version-2 SchemaDelegate in an h helper and asks the
 * configuration's factory to create the open helper. The DAO getters create their DAO lazily on
 * first call and bind it to this database.
 */
package com.valletro.chat.database;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import sdk.chat.im.core.dao.GroupInfoDao;
import sdk.chat.im.core.dao.GroupInfoDaoImpl;
import sdk.chat.im.core.dao.MessageDao;
import sdk.chat.im.core.dao.MessageDaoImpl;
import sdk.chat.im.core.dao.SessionDao;
import sdk.chat.im.core.dao.SessionDaoImpl;
import sdk.chat.im.core.dao.UserInfoDao;
import sdk.chat.im.core.dao.UserInfoDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import u.t.h;

public final class IMDatabase_Impl extends IMDatabase {
    /**
     * Cached DAO instances, null until first requested. They are volatile so that a reference
     * written inside a getter's synchronized block is seen by the unlocked first read in other
     * threads.
     */
    public volatile UserInfoDao userInfoDao;
    public volatile SessionDao sessionDao;
    public volatile GroupInfoDao groupInfoDao;
    public volatile MessageDao messageDao;

    /**
     * The version number is passed straight to the h.a constructor; f() builds this delegate with
     * 2.
     */
    public class SchemaDelegate extends h.a {
        public SchemaDelegate(int version) {
            super(version);
        }

        /**
         * Uses only CREATE ... IF NOT EXISTS and INSERT OR REPLACE, so running it on a database
         * that already has these objects leaves existing tables untouched and only rewrites the
         * master row.
         */
        @Override // u.t.h.a
        public void a(SupportSQLiteDatabase supportSQLiteDatabase) {
            // Messages are keyed by id, which defaults to -1 when not supplied. fromUid, toUid,
            // msgSeq and type are required and everything else may be NULL. The three indices
            // cover fromUid, toUid and the two together.
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER NOT NULL DEFAULT -1, `fromUid` INTEGER NOT NULL, `toUid` INTEGER NOT NULL, `msgSeq` INTEGER NOT NULL, `sendTime` INTEGER, `status` INTEGER, `displayStatus` INTEGER, `type` INTEGER NOT NULL, `bodyType` INTEGER, `body` BLOB, `direction` INTEGER, `sessionType` INTEGER, `extension` TEXT, PRIMARY KEY(`id`))");
            supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_message_fromUid_toUid` ON `message` (`fromUid`, `toUid`)");
            supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_message_fromUid` ON `message` (`fromUid`)");
            supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_message_toUid` ON `message` (`toUid`)");
            // There is one session row per targetUid. unreadCount, level and gatherType are NOT
            // NULL with default 0, while isTop and isNoDisturb are NOT NULL with no default, so
            // every insert must supply those two.
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `session` (`targetUid` INTEGER NOT NULL DEFAULT -1, `lastMsg` BLOB, `lastMsgTime` INTEGER, `unreadCount` INTEGER NOT NULL DEFAULT 0, `type` INTEGER DEFAULT 0, `level` INTEGER NOT NULL DEFAULT 0, `gatherType` INTEGER NOT NULL DEFAULT 0, `isTop` INTEGER NOT NULL, `isNoDisturb` INTEGER NOT NULL, `visibility` INTEGER DEFAULT 0, `draftTime` INTEGER DEFAULT 0, `draft` TEXT, `extension` TEXT, `createTime` INTEGER, PRIMARY KEY(`targetUid`))");
            supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_session_type` ON `session` (`type`)");
            supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_session_visibility` ON `session` (`visibility`)");
            supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_session_targetUid_visibility` ON `session` (`targetUid`, `visibility`)");
            // userId is the primary key and also has its own unique index; groupInfo below follows
            // the same layout keyed by groupId.
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `userInfo` (`userId` INTEGER NOT NULL DEFAULT -1, `nickname` TEXT, `avatar` TEXT, `extension` TEXT, PRIMARY KEY(`userId`))");
            supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_userInfo_userId` ON `userInfo` (`userId`)");
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `groupInfo` (`groupId` INTEGER NOT NULL DEFAULT -1, `groupName` TEXT, `avatar` TEXT, `extension` TEXT, PRIMARY KEY(`groupId`))");
            supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_groupInfo_groupId` ON `groupInfo` (`groupId`)");
            // The master table holds one row with id 42 that stores the identity hash. INSERT OR
            // REPLACE keeps it at that single row however often this runs, and the literal matches
            // the first string passed to h in f().
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ca4742f179fe77cc6179c5a8fc42572')");
        }

        /**
         * Only the four data tables are dropped; room_master_table is left in place.
         */
        @Override // u.t.h.a
        public void b(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `message`");
            supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `session`");
            supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `userInfo`");
            supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `groupInfo`");
            List<u.t.g.b> list = IMDatabase_Impl.this.g_3;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(IMDatabase_Impl.this.g_3.get(i));
                }
            }
        }

        @Override // u.t.h.a
        public void c(SupportSQLiteDatabase supportSQLiteDatabase) {
            List<u.t.g.b> list = IMDatabase_Impl.this.g_3;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(IMDatabase_Impl.this.g_3.get(i));
                }
            }
        }

        @Override // u.t.h.a
        public void d(SupportSQLiteDatabase supportSQLiteDatabase) {
            IMDatabase_Impl.this.a_4 = supportSQLiteDatabase;
            IMDatabase_Impl.this.i(supportSQLiteDatabase);
            List<u.t.g.b> list = IMDatabase_Impl.this.g_3;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(IMDatabase_Impl.this.g_3.get(i));
                }
            }
        }

        @Override // u.t.h.a
        public void e(SupportSQLiteDatabase supportSQLiteDatabase) {
        }

        @Override // u.t.h.a
        public void f(SupportSQLiteDatabase supportSQLiteDatabase) {
            u.t.m.b.a(supportSQLiteDatabase);
        }

        /**
         * Validates table by table in the order message, session, userInfo, groupInfo and returns
         * at the first mismatch. Only when all four match does it return h.b(true, null). For
         * example, if session differs, the result names session with its expected and found forms,
         * and userInfo and groupInfo are never compared.
         */
        @Override // u.t.h.a
        public h.b g(SupportSQLiteDatabase supportSQLiteDatabase) {
            // Each column descriptor restates a column from a(): its name, SQL type, true for NOT
            // NULL, 1 only on the primary-key column, and the DEFAULT text or null. The map
            // capacity equals the column count, 13 here.
            HashMap messageColumns = new HashMap(13);
            messageColumns.put("id", new u.t.m.c_2.a("id", "INTEGER", true, 1, "-1", 1));
            messageColumns.put("fromUid", new u.t.m.c_2.a("fromUid", "INTEGER", true, 0, null, 1));
            messageColumns.put("toUid", new u.t.m.c_2.a("toUid", "INTEGER", true, 0, null, 1));
            messageColumns.put("msgSeq", new u.t.m.c_2.a("msgSeq", "INTEGER", true, 0, null, 1));
            messageColumns.put("sendTime", new u.t.m.c_2.a("sendTime", "INTEGER", false, 0, null, 1));
            messageColumns.put("status", new u.t.m.c_2.a("status", "INTEGER", false, 0, null, 1));
            messageColumns.put("displayStatus", new u.t.m.c_2.a("displayStatus", "INTEGER", false, 0, null, 1));
            messageColumns.put("type", new u.t.m.c_2.a("type", "INTEGER", true, 0, null, 1));
            messageColumns.put("bodyType", new u.t.m.c_2.a("bodyType", "INTEGER", false, 0, null, 1));
            messageColumns.put("body", new u.t.m.c_2.a("body", "BLOB", false, 0, null, 1));
            messageColumns.put("direction", new u.t.m.c_2.a("direction", "INTEGER", false, 0, null, 1));
            messageColumns.put("sessionType", new u.t.m.c_2.a("sessionType", "INTEGER", false, 0, null, 1));
            messageColumns.put("extension", new u.t.m.c_2.a("extension", "TEXT", false, 0, null, 1));
            // Left empty because no table in a() declares a foreign key.
            HashSet messageForeignKeys = new HashSet(0);
            // Each index descriptor gives the index name, a uniqueness flag and the ordered column
            // list. All three message indices carry false, matching the plain CREATE INDEX
            // statements.
            HashSet messageIndices = new HashSet(3);
            messageIndices.add(new u.t.m.c_2.d("index_message_fromUid_toUid", false, Arrays.asList("fromUid", "toUid")));
            messageIndices.add(new u.t.m.c_2.d("index_message_fromUid", false, Arrays.asList("fromUid")));
            messageIndices.add(new u.t.m.c_2.d("index_message_toUid", false, Arrays.asList("toUid")));
            u.t.m.c_2 messageTable = new u.t.m.c_2("message", messageColumns, messageForeignKeys, messageIndices);
            // The expected descriptor is compared with whatever u.t.m.c_2.a returns for this
            // database and table name; a mismatch puts both forms into the failure text after
            // Expected and Found.
            u.t.m.c_2 existingMessageTable = u.t.m.c_2.a(supportSQLiteDatabase, "message");
            if (!messageTable.equals(existingMessageTable)) {
                return new h.b(false, "message(com.valletro.chat.model.IMMessage).\n Expected:\n" + messageTable + "\n Found:\n" + existingMessageTable);
            }
            // Fourteen columns. Defaults are written as strings exactly as in the DEFAULT clause,
            // so unreadCount and visibility both carry "0".
            HashMap sessionColumns = new HashMap(14);
            sessionColumns.put("targetUid", new u.t.m.c_2.a("targetUid", "INTEGER", true, 1, "-1", 1));
            sessionColumns.put("lastMsg", new u.t.m.c_2.a("lastMsg", "BLOB", false, 0, null, 1));
            sessionColumns.put("lastMsgTime", new u.t.m.c_2.a("lastMsgTime", "INTEGER", false, 0, null, 1));
            sessionColumns.put("unreadCount", new u.t.m.c_2.a("unreadCount", "INTEGER", true, 0, "0", 1));
            sessionColumns.put("type", new u.t.m.c_2.a("type", "INTEGER", false, 0, "0", 1));
            sessionColumns.put("level", new u.t.m.c_2.a("level", "INTEGER", true, 0, "0", 1));
            sessionColumns.put("gatherType", new u.t.m.c_2.a("gatherType", "INTEGER", true, 0, "0", 1));
            sessionColumns.put("isTop", new u.t.m.c_2.a("isTop", "INTEGER", true, 0, null, 1));
            sessionColumns.put("isNoDisturb", new u.t.m.c_2.a("isNoDisturb", "INTEGER", true, 0, null, 1));
            sessionColumns.put("visibility", new u.t.m.c_2.a("visibility", "INTEGER", false, 0, "0", 1));
            sessionColumns.put("draftTime", new u.t.m.c_2.a("draftTime", "INTEGER", false, 0, "0", 1));
            sessionColumns.put("draft", new u.t.m.c_2.a("draft", "TEXT", false, 0, null, 1));
            sessionColumns.put("extension", new u.t.m.c_2.a("extension", "TEXT", false, 0, null, 1));
            sessionColumns.put("createTime", new u.t.m.c_2.a("createTime", "INTEGER", false, 0, null, 1));
            HashSet sessionForeignKeys = new HashSet(0);
            HashSet sessionIndices = new HashSet(3);
            sessionIndices.add(new u.t.m.c_2.d("index_session_type", false, Arrays.asList("type")));
            sessionIndices.add(new u.t.m.c_2.d("index_session_visibility", false, Arrays.asList("visibility")));
            sessionIndices.add(new u.t.m.c_2.d("index_session_targetUid_visibility", false, Arrays.asList("targetUid", "visibility")));
            u.t.m.c_2 sessionTable = new u.t.m.c_2("session", sessionColumns, sessionForeignKeys, sessionIndices);
            u.t.m.c_2 existingSessionTable = u.t.m.c_2.a(supportSQLiteDatabase, "session");
            if (!sessionTable.equals(existingSessionTable)) {
                return new h.b(false, "session(com.valletro.chat.model.IMSession).\n Expected:\n" + sessionTable + "\n Found:\n" + existingSessionTable);
            }
            HashMap userInfoColumns = new HashMap(4);
            userInfoColumns.put("userId", new u.t.m.c_2.a("userId", "INTEGER", true, 1, "-1", 1));
            userInfoColumns.put("nickname", new u.t.m.c_2.a("nickname", "TEXT", false, 0, null, 1));
            userInfoColumns.put("avatar", new u.t.m.c_2.a("avatar", "TEXT", false, 0, null, 1));
            userInfoColumns.put("extension", new u.t.m.c_2.a("extension", "TEXT", false, 0, null, 1));
            HashSet userInfoForeignKeys = new HashSet(0);
            HashSet userInfoIndices = new HashSet(1);
            // The true flag marks this index unique, matching CREATE UNIQUE INDEX in a(); the
            // groupInfo index below does the same.
            userInfoIndices.add(new u.t.m.c_2.d("index_userInfo_userId", true, Arrays.asList("userId")));
            u.t.m.c_2 userInfoTable = new u.t.m.c_2("userInfo", userInfoColumns, userInfoForeignKeys, userInfoIndices);
            u.t.m.c_2 existingUserInfoTable = u.t.m.c_2.a(supportSQLiteDatabase, "userInfo");
            if (!userInfoTable.equals(existingUserInfoTable)) {
                return new h.b(false, "userInfo(com.valletro.chat.model.IMUserInfo).\n Expected:\n" + userInfoTable + "\n Found:\n" + existingUserInfoTable);
            }
            HashMap groupInfoColumns = new HashMap(4);
            groupInfoColumns.put("groupId", new u.t.m.c_2.a("groupId", "INTEGER", true, 1, "-1", 1));
            groupInfoColumns.put("groupName", new u.t.m.c_2.a("groupName", "TEXT", false, 0, null, 1));
            groupInfoColumns.put("avatar", new u.t.m.c_2.a("avatar", "TEXT", false, 0, null, 1));
            groupInfoColumns.put("extension", new u.t.m.c_2.a("extension", "TEXT", false, 0, null, 1));
            HashSet groupInfoForeignKeys = new HashSet(0);
            HashSet groupInfoIndices = new HashSet(1);
            groupInfoIndices.add(new u.t.m.c_2.d("index_groupInfo_groupId", true, Arrays.asList("groupId")));
            u.t.m.c_2 groupInfoTable = new u.t.m.c_2("groupInfo", groupInfoColumns, groupInfoForeignKeys, groupInfoIndices);
            u.t.m.c_2 existingGroupInfoTable = u.t.m.c_2.a(supportSQLiteDatabase, "groupInfo");
            // This last comparison is written the other way round: only equality leads to success,
            // and any difference falls through to the groupInfo failure below.
            if (groupInfoTable.equals(existingGroupInfoTable)) {
                return new h.b(true, null);
            }
            return new h.b(false, "groupInfo(com.valletro.chat.model.IMGroupInfo).\n Expected:\n" + groupInfoTable + "\n Found:\n" + existingGroupInfoTable);
        }
    }

    /**
     * Passes this database, two empty maps and the same four table names that the schema defines.
     */
    @Override // u.t.g
    public u.t.e e() {
        return new u.t.e(this, new HashMap(0), new HashMap(0), "message", "session", "userInfo", "groupInfo");
    }

    @Override // u.t.g
    public SupportSQLiteOpenHelper f(u.t.a configuration) {
        // The delegate gets version 2, and the first string is the same identity hash that a()
        // writes into room_master_table.
        h helper = new h(configuration, new SchemaDelegate(2), "8ca4742f179fe77cc6179c5a8fc42572", "8137de85eabe5e8a1e5264f1c4cb26e9");
        Context context = configuration.b;
        String name = configuration.c;
        // configuration.b serves as the context and configuration.c as the name. A null context
        // ends in IllegalArgumentException instead of a helper.
        if (context != null) {
            return configuration.a.create(new SupportSQLiteOpenHelper.Configuration(context, name, helper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    /**
     * Double-checked lazy creation. The unlocked first read returns an existing DAO without
     * locking, and the second check inside synchronized (this) makes sure two racing threads
     * create only one MessageDaoImpl. The local dao carries the value read under the lock out of
     * the block.
     */
    @Override // com.valletro.chat.database.IMDatabase
    public MessageDao messageDao() {
        MessageDao dao;
        if (this.messageDao != null) {
            return this.messageDao;
        }
        synchronized (this) {
            if (this.messageDao == null) {
                this.messageDao = new MessageDaoImpl(this);
            }
            dao = this.messageDao;
        }
        return dao;
    }

    /**
     * Same double-checked creation as messageDao(), producing one SessionDaoImpl.
     */
    @Override // com.valletro.chat.database.IMDatabase
    public SessionDao sessionDao() {
        SessionDao dao;
        if (this.sessionDao != null) {
            return this.sessionDao;
        }
        synchronized (this) {
            if (this.sessionDao == null) {
                this.sessionDao = new SessionDaoImpl(this);
            }
            dao = this.sessionDao;
        }
        return dao;
    }

    /**
     * Same double-checked creation as messageDao(), producing one UserInfoDaoImpl.
     */
    @Override // com.valletro.chat.database.IMDatabase
    public UserInfoDao userInfoDao() {
        UserInfoDao dao;
        if (this.userInfoDao != null) {
            return this.userInfoDao;
        }
        synchronized (this) {
            if (this.userInfoDao == null) {
                this.userInfoDao = new UserInfoDaoImpl(this);
            }
            dao = this.userInfoDao;
        }
        return dao;
    }

    /**
     * Same double-checked creation as messageDao(), producing one GroupInfoDaoImpl.
     */
    @Override // com.valletro.chat.database.IMDatabase
    public GroupInfoDao groupInfoDao() {
        GroupInfoDao dao;
        if (this.groupInfoDao != null) {
            return this.groupInfoDao;
        }
        synchronized (this) {
            if (this.groupInfoDao == null) {
                this.groupInfoDao = new GroupInfoDaoImpl(this);
            }
            dao = this.groupInfoDao;
        }
        return dao;
    }
}
