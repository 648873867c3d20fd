/*
 * Builds the Room database behind AppDatabase. A RoomOpenHelper delegate creates, drops, validates
 * and pre-migrates five tables (User, Account, Message, Session, Draft), and the helper built from
 * the caller's DatabaseConfiguration runs that delegate when the file is opened. On open, the
 * delegate stores the connection and starts the invalidation tracker, whose table list names the
 * same five tables. The DAO getters lazily create one implementation per database object, and each
 * is given this object for its queries. The CREATE statements, the TableInfo expectations in
 * onValidateSchema, and the table lists in dropAllTables, createInvalidationTracker and
 * clearAllTables all describe one schema, so they must change together.
 */
package com.valletro.zalrivo.common.data.db;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valletro.zalrivo.common.data.db.dao.AccountDao;
import com.valletro.zalrivo.common.data.db.dao.AccountDao_Impl;
import com.valletro.zalrivo.common.data.db.dao.DraftDao;
import com.valletro.zalrivo.common.data.db.dao.DraftDao_Impl;
import com.valletro.zalrivo.common.data.db.dao.MessageDao;
import com.valletro.zalrivo.common.data.db.dao.MessageDao_Impl;
import com.valletro.zalrivo.common.data.db.dao.SessionDao;
import com.valletro.zalrivo.common.data.db.dao.SessionDao_Impl;
import com.valletro.zalrivo.common.data.db.dao.UserDao;
import com.valletro.zalrivo.common.data.db.dao.UserDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set at most once by its getter. It is volatile so that a
   * value written inside the getter's synchronized block is seen by threads that read it on the
   * unlocked fast path.
   */
  private volatile UserDao _userDao;

  private volatile AccountDao _accountDao;

  private volatile SessionDao _sessionDao;

  private volatile MessageDao _messageDao;

  private volatile DraftDao _draftDao;

  /**
   * Room calls this during initialization. It wraps the delegate in a RoomOpenHelper callback and
   * hands that to the configured factory, so create, migrate and validate all run inside the
   * helper's open sequence.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 22 is the schema version the helper compares with the file's stored version to
    // choose between create, upgrade and plain open. The two trailing strings are the identity
    // hash and legacy hash that RoomOpenHelper checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(22) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS turns each statement into a no-op when the table is already present,
        // instead of an error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `nickname` TEXT, `gender` INTEGER NOT NULL, `location` TEXT, `birthday` INTEGER, `signature` TEXT, `avatar` TEXT, `status` INTEGER NOT NULL DEFAULT 0, `createTs` INTEGER NOT NULL DEFAULT 0, `updateTs` INTEGER NOT NULL DEFAULT 0, `phone` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`userId` INTEGER NOT NULL, `authType` INTEGER NOT NULL, `serviceToken` TEXT, `serviceKey` TEXT, `passToken` TEXT, `loginStatus` INTEGER NOT NULL, `openId` TEXT, `session` TEXT, `h5serviceToken` TEXT, PRIMARY KEY(`userId`))");
        // failReason, width, height and bizFrom are NOT NULL with DEFAULT 0. Their Column entries
        // in onValidateSchema declare "0" as the default, so both places must change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER NOT NULL, `optionIndex` INTEGER NOT NULL, `afterSeq` INTEGER NOT NULL, `serNum` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `fromUid` INTEGER NOT NULL, `toUid` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `sendDate` INTEGER, `type` INTEGER, `state` INTEGER, `contentLength` INTEGER, `isRead` INTEGER, `content` TEXT, `resourceUrl` TEXT, `displayStatus` INTEGER NOT NULL, `transferType` INTEGER NOT NULL, `failReason` INTEGER NOT NULL DEFAULT 0, `width` INTEGER NOT NULL DEFAULT 0, `height` INTEGER NOT NULL DEFAULT 0, `description` TEXT, `bizFrom` INTEGER NOT NULL DEFAULT 0, `extraData` BLOB, PRIMARY KEY(`id`))");
        // Validation checks these four Message indexes by name, uniqueness and ordered column
        // list. Renaming one here without its TableInfo.Index makes onValidateSchema report a
        // mismatch.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_fromUid_toUid` ON `Message` (`fromUid`, `toUid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_fromUid` ON `Message` (`fromUid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_toUid` ON `Message` (`toUid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_fromUid_toUid_type` ON `Message` (`fromUid`, `toUid`, `type`)");
        // sessionId is AUTOINCREMENT, so SQLite assigns it for a row inserted without an id and
        // does not reuse ids of deleted rows. sourceType defaults to -1 rather than 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Session` (`sessionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fromUId` INTEGER NOT NULL, `targetUId` INTEGER NOT NULL, `unreadMessageCount` INTEGER NOT NULL, `extraUnreadCount` INTEGER NOT NULL DEFAULT 0, `lastReadMessageSeq` INTEGER NOT NULL, `targetUser` TEXT, `type` INTEGER NOT NULL DEFAULT 0, `level` INTEGER NOT NULL DEFAULT 0, `content` TEXT, `updateTime` INTEGER DEFAULT 0, `sourceType` INTEGER NOT NULL DEFAULT -1, `question` TEXT, `answerStartTime` INTEGER NOT NULL, `answerEndTime` INTEGER NOT NULL, `questionStatus` INTEGER NOT NULL DEFAULT 0, `questionDuration` INTEGER NOT NULL, `reportGuide` INTEGER NOT NULL DEFAULT 0, `visibility` INTEGER NOT NULL DEFAULT 0)");
        // This unique index allows at most one Session row per targetUId. A second row with the
        // same targetUId raises a constraint conflict, which is resolved however the inserting
        // statement specifies.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Session_targetUId` ON `Session` (`targetUId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Session_sourceType` ON `Session` (`sourceType`)");
        // Draft has one row per sessionId. No foreign key links it to Session, so deleting a
        // Session row leaves its Draft row in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Draft` (`sessionId` INTEGER NOT NULL, `text` TEXT, PRIMARY KEY(`sessionId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single identity row. That hash must equal the
        // identity string passed to the RoomOpenHelper constructor, or opening fails the identity
        // check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7b672439b2835a5496cde843790aff04')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Account`");
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
        _db.execSQL("DROP TABLE IF EXISTS `Session`");
        _db.execSQL("DROP TABLE IF EXISTS `Draft`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file; it only forwards to the registered callbacks,
        // which are skipped when the list is null.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before internalInitInvalidationTracker, which is given this connection,
        // and both happen before any user onOpen callback, so tracking is ready before callback
        // code runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity 11 equals the User column count. Message uses 23 and Session 19 the
        // same way.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(11);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, 1));
        _columnsUser.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, 1));
        _columnsUser.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsUser.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0, null, 1));
        _columnsUser.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        // The default "0" mirrors DEFAULT 0 in the CREATE statement for status, createTs and
        // updateTs. A migration that adds one of these columns without that default would not
        // match.
        _columnsUser.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", 1));
        _columnsUser.put("createTs", new TableInfo.Column("createTs", "INTEGER", true, 0, "0", 1));
        _columnsUser.put("updateTs", new TableInfo.Column("updateTs", "INTEGER", true, 0, "0", 1));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        // User declares no foreign keys or indexes, so both expected sets are empty. An index
        // added to the file's User table would then count as a mismatch.
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // Equality compares the table name, columns, foreign keys and indices, so any one
        // difference returns here.
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.valletro.zalrivo.common.data.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(9);
        // userId is Account's only key column (position 1), matching PRIMARY KEY(`userId`).
        _columnsAccount.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, 1));
        _columnsAccount.put("authType", new TableInfo.Column("authType", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("serviceToken", new TableInfo.Column("serviceToken", "TEXT", false, 0, null, 1));
        _columnsAccount.put("serviceKey", new TableInfo.Column("serviceKey", "TEXT", false, 0, null, 1));
        _columnsAccount.put("passToken", new TableInfo.Column("passToken", "TEXT", false, 0, null, 1));
        _columnsAccount.put("loginStatus", new TableInfo.Column("loginStatus", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("openId", new TableInfo.Column("openId", "TEXT", false, 0, null, 1));
        _columnsAccount.put("session", new TableInfo.Column("session", "TEXT", false, 0, null, 1));
        _columnsAccount.put("h5serviceToken", new TableInfo.Column("h5serviceToken", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccount = new TableInfo("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final TableInfo _existingAccount = TableInfo.read(_db, "Account");
        if (! _infoAccount.equals(_existingAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "Account(com.valletro.zalrivo.common.data.model.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(23);
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMessage.put("optionIndex", new TableInfo.Column("optionIndex", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("afterSeq", new TableInfo.Column("afterSeq", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("serNum", new TableInfo.Column("serNum", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("fromUid", new TableInfo.Column("fromUid", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("toUid", new TableInfo.Column("toUid", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("sendDate", new TableInfo.Column("sendDate", "INTEGER", false, 0, null, 1));
        _columnsMessage.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsMessage.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, 1));
        _columnsMessage.put("contentLength", new TableInfo.Column("contentLength", "INTEGER", false, 0, null, 1));
        _columnsMessage.put("isRead", new TableInfo.Column("isRead", "INTEGER", false, 0, null, 1));
        _columnsMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsMessage.put("resourceUrl", new TableInfo.Column("resourceUrl", "TEXT", false, 0, null, 1));
        _columnsMessage.put("displayStatus", new TableInfo.Column("displayStatus", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("transferType", new TableInfo.Column("transferType", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("failReason", new TableInfo.Column("failReason", "INTEGER", true, 0, "0", 1));
        _columnsMessage.put("width", new TableInfo.Column("width", "INTEGER", true, 0, "0", 1));
        _columnsMessage.put("height", new TableInfo.Column("height", "INTEGER", true, 0, "0", 1));
        _columnsMessage.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsMessage.put("bizFrom", new TableInfo.Column("bizFrom", "INTEGER", true, 0, "0", 1));
        _columnsMessage.put("extraData", new TableInfo.Column("extraData", "BLOB", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(4);
        // Each Index carries name, uniqueness and ordered columns. fromUid then toUid must match
        // the column order in the CREATE INDEX statement.
        _indicesMessage.add(new TableInfo.Index("index_Message_fromUid_toUid", false, Arrays.asList("fromUid", "toUid")));
        _indicesMessage.add(new TableInfo.Index("index_Message_fromUid", false, Arrays.asList("fromUid")));
        _indicesMessage.add(new TableInfo.Index("index_Message_toUid", false, Arrays.asList("toUid")));
        _indicesMessage.add(new TableInfo.Index("index_Message_fromUid_toUid_type", false, Arrays.asList("fromUid", "toUid", "type")));
        final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "Message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "Message(com.valletro.zalrivo.common.data.model.message.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsSession = new HashMap<String, TableInfo.Column>(19);
        // sessionId is not null with key position 1, matching INTEGER PRIMARY KEY AUTOINCREMENT
        // NOT NULL.
        _columnsSession.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 1, null, 1));
        _columnsSession.put("fromUId", new TableInfo.Column("fromUId", "INTEGER", true, 0, null, 1));
        _columnsSession.put("targetUId", new TableInfo.Column("targetUId", "INTEGER", true, 0, null, 1));
        _columnsSession.put("unreadMessageCount", new TableInfo.Column("unreadMessageCount", "INTEGER", true, 0, null, 1));
        _columnsSession.put("extraUnreadCount", new TableInfo.Column("extraUnreadCount", "INTEGER", true, 0, "0", 1));
        _columnsSession.put("lastReadMessageSeq", new TableInfo.Column("lastReadMessageSeq", "INTEGER", true, 0, null, 1));
        _columnsSession.put("targetUser", new TableInfo.Column("targetUser", "TEXT", false, 0, null, 1));
        _columnsSession.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", 1));
        _columnsSession.put("level", new TableInfo.Column("level", "INTEGER", true, 0, "0", 1));
        _columnsSession.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        // updateTime is nullable yet defaulted. An insert that omits it stores 0, while an
        // explicit null is still accepted.
        _columnsSession.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0, "0", 1));
        // The default text "-1" must match DEFAULT -1 in the Session CREATE statement.
        _columnsSession.put("sourceType", new TableInfo.Column("sourceType", "INTEGER", true, 0, "-1", 1));
        _columnsSession.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, 1));
        _columnsSession.put("answerStartTime", new TableInfo.Column("answerStartTime", "INTEGER", true, 0, null, 1));
        _columnsSession.put("answerEndTime", new TableInfo.Column("answerEndTime", "INTEGER", true, 0, null, 1));
        _columnsSession.put("questionStatus", new TableInfo.Column("questionStatus", "INTEGER", true, 0, "0", 1));
        _columnsSession.put("questionDuration", new TableInfo.Column("questionDuration", "INTEGER", true, 0, null, 1));
        _columnsSession.put("reportGuide", new TableInfo.Column("reportGuide", "INTEGER", true, 0, "0", 1));
        _columnsSession.put("visibility", new TableInfo.Column("visibility", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSession = new HashSet<TableInfo.Index>(2);
        // true marks index_Session_targetUId as unique, matching CREATE UNIQUE INDEX above.
        _indicesSession.add(new TableInfo.Index("index_Session_targetUId", true, Arrays.asList("targetUId")));
        _indicesSession.add(new TableInfo.Index("index_Session_sourceType", false, Arrays.asList("sourceType")));
        final TableInfo _infoSession = new TableInfo("Session", _columnsSession, _foreignKeysSession, _indicesSession);
        final TableInfo _existingSession = TableInfo.read(_db, "Session");
        if (! _infoSession.equals(_existingSession)) {
          return new RoomOpenHelper.ValidationResult(false, "Session(com.valletro.zalrivo.common.data.model.message.Session).\n"
                  + " Expected:\n" + _infoSession + "\n"
                  + " Found:\n" + _existingSession);
        }
        final HashMap<String, TableInfo.Column> _columnsDraft = new HashMap<String, TableInfo.Column>(2);
        _columnsDraft.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 1, null, 1));
        _columnsDraft.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDraft = new TableInfo("Draft", _columnsDraft, _foreignKeysDraft, _indicesDraft);
        final TableInfo _existingDraft = TableInfo.read(_db, "Draft");
        if (! _infoDraft.equals(_existingDraft)) {
          return new RoomOpenHelper.ValidationResult(false, "Draft(com.valletro.zalrivo.common.data.model.Draft).\n"
                  + " Expected:\n" + _infoDraft + "\n"
                  + " Found:\n" + _existingDraft);
        }
        // Reached only after all five tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drop leftover FTS content sync triggers before migrating
        final List<String> _triggers = new ArrayList<String>();
        // Trigger names are collected into a list, and the cursor is closed before any DROP, so no
        // schema change runs while the sqlite_master cursor is open.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          // Only triggers with this prefix are dropped; any other trigger in the file survives the
          // migration.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "7b672439b2835a5496cde843790aff04", "cb793fabd3f19e2a19df5a89533ee4b5");
    // Passes the Room configuration's context and database name, attaching the RoomOpenHelper as
    // the callback for create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory only creates the helper. The file is opened when a readable or writable database
    // is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // The empty maps mean there are no shadow tables and no views to track. Writes to the five
    // listed tables notify observers on them, so any new table must be listed here too.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","Account","Message","Session","Draft");
  }

  @Override
  public final void clearAllTables() {
    // Unless main-thread queries were allowed, this throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes run in one transaction. If any fails, setTransactionSuccessful is never
      // reached and none of the deletes commits.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Account`");
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `Session`");
      _db.execSQL("DELETE FROM `Draft`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failure, so the transaction is always closed. The
      // checkpoint then copies write-ahead log pages into the main file. VACUUM, which SQLite
      // refuses inside a transaction, is skipped while an outer transaction is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final UserDao userDao() {
    // This is double-checked lazy creation. The unlocked read returns an existing instance without
    // taking the lock, and the second check under synchronized(this) stops two threads that both
    // saw null from each building a UserDao_Impl.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public final AccountDao accountDao() {
    // Follows the same double-checked pattern as userDao, yielding one AccountDao_Impl per
    // database.
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public final SessionDao sessionDao() {
    // Follows the same double-checked pattern, yielding one SessionDao_Impl per database.
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new SessionDao_Impl(this);
        }
        return _sessionDao;
      }
    }
  }

  @Override
  public final MessageDao messageDao() {
    // Follows the same double-checked pattern, yielding one MessageDao_Impl per database.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public final DraftDao draftDao() {
    // Follows the same double-checked pattern, yielding one DraftDao_Impl per database.
    if (_draftDao != null) {
      return _draftDao;
    } else {
      synchronized(this) {
        if(_draftDao == null) {
          _draftDao = new DraftDao_Impl(this);
        }
        return _draftDao;
      }
    }
  }
}
