/*
 * Maps Session objects to rows of the session table and back, through a RoomDatabase handed in at
 * construction. Writes go through adapters built once in the constructor, which bind each Session
 * field to a numbered placeholder. Each write method wraps its adapter call in a transaction that
 * commits only if the call returns without throwing. Read methods run a fixed or assembled SELECT,
 * look up column positions by name, and copy each row into a new Session. The shared
 * MessageTypeConverter handles the user and message columns, and DbTypeConverters handles the
 * update time. getSessions returns LiveData that reruns its query whenever the session table is
 * reported changed, while every other reader runs once and blocks the calling thread.
 */
package com.valletro.zalrivo.common.data.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valletro.zalrivo.common.data.db.DbTypeConverters;
import com.valletro.zalrivo.common.data.db.MessageTypeConverter;
import com.valletro.zalrivo.common.data.model.message.Session;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDao_Impl implements SessionDao {
  // The database every statement and cursor here runs on. It also supplies the transaction calls
  // and the invalidation tracker that getSessions uses.
  private final RoomDatabase __db;

  // Writes whole Session rows with INSERT OR REPLACE; insert and insertAll go through it.
  private final EntityInsertionAdapter<Session> __insertionAdapterOfSession;

  // Deletes rows matched on sessionId alone; delete and deleteSessions go through it.
  private final EntityDeletionOrUpdateAdapter<Session> __deletionAdapterOfSession;

  // Rewrites every column of the row whose sessionId matches; update and updateSessions go through
  // it.
  private final EntityDeletionOrUpdateAdapter<Session> __updateAdapterOfSession;

  // Reusable compiled statement that empties the table. deleteAll acquires it for one use and must
  // release it afterwards so the next call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance serves both directions. The bind methods turn the target user and
  // message content into strings, and every reader turns those strings back into objects.
  private final MessageTypeConverter __messageTypeConverter = new MessageTypeConverter();

  // Only stores the database and builds the adapters; no SQL runs here. Each adapter obtains its
  // query text through createQuery when it needs a statement.
  public SessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSession = new EntityInsertionAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder numbers that bind must use: 1 for sessionId
        // through 19 for visibility. nullif sends a sessionId of 0 as NULL and any other id
        // unchanged, so 0 goes in as NULL while 42 goes in as 42. OR REPLACE means a row that
        // clashes on a unique key is removed and this one stored in its place, rather than the
        // insert failing.
        return "INSERT OR REPLACE INTO `Session` (`sessionId`,`fromUId`,`targetUId`,`unreadMessageCount`,`extraUnreadCount`,`lastReadMessageSeq`,`targetUser`,`type`,`level`,`content`,`updateTime`,`sourceType`,`question`,`answerStartTime`,`answerEndTime`,`questionStatus`,`questionDuration`,`reportGuide`,`visibility`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        // Placeholder 1 receives the raw id; the nullif in the SQL, not this code, decides whether
        // 0 becomes NULL.
        stmt.bindLong(1, value.getSessionId());
        stmt.bindLong(2, value.getFromUId());
        stmt.bindLong(3, value.getTargetUId());
        stmt.bindLong(4, value.getUnreadMessageCount());
        stmt.bindLong(5, value.getExtraUnreadCount());
        stmt.bindLong(6, value.getLastReadMessageSeq());
        final String _tmp;
        // The target user object is stored as text. When the converter yields null, the column
        // gets SQL NULL instead of a string.
        _tmp = __messageTypeConverter.fromMessageUser(value.getTargetUser());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        stmt.bindLong(8, value.getType());
        stmt.bindLong(9, value.getLevel());
        final String _tmp_1;
        // Message content follows the same rule as the target user: converted text, or NULL when
        // the converter returns null.
        _tmp_1 = __messageTypeConverter.fromMessage(value.getContent());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        // updateTime is stored as a number through DbTypeConverters.fromDate, and every reader
        // turns it back with fromTimestam.
        stmt.bindLong(11, DbTypeConverters.fromDate(value.getUpdateTime()));
        stmt.bindLong(12, value.getSourceType());
        // question is the only plain string column, and a null question is written as SQL NULL.
        if (value.getQuestion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getQuestion());
        }
        // The remaining numeric fields are bound directly, in the same order as their columns in
        // the INSERT, so reordering the column list means renumbering these calls.
        stmt.bindLong(14, value.getAnswerStartTime());
        stmt.bindLong(15, value.getAnswerEndTime());
        stmt.bindLong(16, value.getQuestionStatus());
        stmt.bindLong(17, value.getQuestionDuration());
        stmt.bindLong(18, value.getReportGuide());
        stmt.bindLong(19, value.getVisibility());
      }
    };
    this.__deletionAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so a Session with just its sessionId set is enough to delete the
        // matching row.
        return "DELETE FROM `Session` WHERE `sessionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        // The single placeholder takes the id; no other field of the Session is read.
        stmt.bindLong(1, value.getSessionId());
      }
    };
    this.__updateAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // Twenty placeholders: 1 to 19 set every column, including sessionId itself, and 20 in the
        // WHERE clause picks the row. OR REPLACE resolves a unique-key clash during the update by
        // removing the conflicting row instead of failing.
        return "UPDATE OR REPLACE `Session` SET `sessionId` = ?,`fromUId` = ?,`targetUId` = ?,`unreadMessageCount` = ?,`extraUnreadCount` = ?,`lastReadMessageSeq` = ?,`targetUser` = ?,`type` = ?,`level` = ?,`content` = ?,`updateTime` = ?,`sourceType` = ?,`question` = ?,`answerStartTime` = ?,`answerEndTime` = ?,`questionStatus` = ?,`questionDuration` = ?,`reportGuide` = ?,`visibility` = ? WHERE `sessionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        // Placeholders 1 to 19 repeat the insertion binding exactly, so a change to the column
        // list has to be made in both bind methods and in every reader.
        stmt.bindLong(1, value.getSessionId());
        stmt.bindLong(2, value.getFromUId());
        stmt.bindLong(3, value.getTargetUId());
        stmt.bindLong(4, value.getUnreadMessageCount());
        stmt.bindLong(5, value.getExtraUnreadCount());
        stmt.bindLong(6, value.getLastReadMessageSeq());
        final String _tmp;
        _tmp = __messageTypeConverter.fromMessageUser(value.getTargetUser());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        stmt.bindLong(8, value.getType());
        stmt.bindLong(9, value.getLevel());
        final String _tmp_1;
        _tmp_1 = __messageTypeConverter.fromMessage(value.getContent());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        stmt.bindLong(11, DbTypeConverters.fromDate(value.getUpdateTime()));
        stmt.bindLong(12, value.getSourceType());
        if (value.getQuestion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getQuestion());
        }
        stmt.bindLong(14, value.getAnswerStartTime());
        stmt.bindLong(15, value.getAnswerEndTime());
        stmt.bindLong(16, value.getQuestionStatus());
        stmt.bindLong(17, value.getQuestionDuration());
        stmt.bindLong(18, value.getReportGuide());
        stmt.bindLong(19, value.getVisibility());
        // The WHERE key comes from the same getter as the new sessionId in placeholder 1. The row
        // is therefore found by the id it already has, and that id is written back unchanged.
        stmt.bindLong(20, value.getSessionId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every session row is removed. The lower-case name still targets the
        // Session table because SQLite compares table names without regard to case.
        final String _query = "DELETE FROM session";
        return _query;
      }
    };
  }

  // Inserts or replaces one session and returns the row id the adapter reports for the stored row.
  // A Session whose id is 0 is written with a NULL key, so the returned id is the only way the
  // caller learns which key the row received.
  @Override
  public final long insert(Session session) {
    // Throws if the current thread is inside a suspending (coroutine) transaction, which this
    // blocking call cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the Session to the insert statement, executes it, and returns the resulting row id.
      long _result = __insertionAdapterOfSession.insertAndReturnId(session);
      // Marking success before returning lets endTransaction commit. If the adapter throws, this
      // line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs whether the insert succeeded or threw, so the transaction is always closed and never
      // left open on the connection.
      __db.endTransaction();
    }
  }

  // All sessions in the list go in under one transaction, so either every row is written or, if
  // one fails, none are. An empty list commits with no rows changed.
  @Override
  public final void insertAll(List<Session> sessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement, rebinding and executing it once per element in
      // list order. A later element that repeats an earlier one's key replaces it.
      __insertionAdapterOfSession.insert(sessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose sessionId matches. A session with no stored row changes nothing and
  // raises no error.
  @Override
  public final void delete(Session session) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which this method does not pass on.
      __deletionAdapterOfSession.handle(session);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each listed session by its id inside one transaction, so a failure part way through
  // leaves all the rows in place.
  @Override
  public final void deleteSessions(List<Session> sessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSession.handleMultiple(sessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows the update changed: 1 when a row with this sessionId exists, 0 when
  // none does.
  @Override
  public final int update(Session session) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // _total starts at 0 and takes the adapter's count, which the caller receives once the
      // transaction is marked successful.
      _total +=__updateAdapterOfSession.handle(session);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the commit in endTransaction happens
      // after the count is computed and before the caller sees it.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every listed session in one transaction and returns the summed count of changed rows.
  // For example, three sessions of which two exist in the table give 2, and an empty list gives 0.
  @Override
  public final int updateSessions(List<Session> sessions) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfSession.handleMultiple(sessions);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the session table in a transaction, using the shared prepared statement instead of
  // compiling the DELETE on each call.
  @Override
  public final void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in finally after it
    // ends. It therefore goes back to the shared slot whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by executeUpdateDelete but not passed on.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns LiveData holding the full session list, recomputed whenever the invalidation tracker
  // reports a write to the session table while the LiveData is observed. The query has no ORDER
  // BY, so, unlike getSessionsSync, the list order is whatever SQLite returns.
  @Override
  public final LiveData<List<Session>> getSessions() {
    final String _sql = "SELECT `Session`.`sessionId` AS `sessionId`, `Session`.`fromUId` AS `fromUId`, `Session`.`targetUId` AS `targetUId`, `Session`.`unreadMessageCount` AS `unreadMessageCount`, `Session`.`extraUnreadCount` AS `extraUnreadCount`, `Session`.`lastReadMessageSeq` AS `lastReadMessageSeq`, `Session`.`targetUser` AS `targetUser`, `Session`.`type` AS `type`, `Session`.`level` AS `level`, `Session`.`content` AS `content`, `Session`.`updateTime` AS `updateTime`, `Session`.`sourceType` AS `sourceType`, `Session`.`question` AS `question`, `Session`.`answerStartTime` AS `answerStartTime`, `Session`.`answerEndTime` AS `answerEndTime`, `Session`.`questionStatus` AS `questionStatus`, `Session`.`questionDuration` AS `questionDuration`, `Session`.`reportGuide` AS `reportGuide`, `Session`.`visibility` AS `visibility` FROM session";
    // The query object is acquired once and reused for every recomputation, so it cannot be
    // released after each run the way the one-shot readers release theirs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final InvalidationTracker _tracker = __db.getInvalidationTracker();
    // The only table watched; a write to any other table does not trigger a reload.
    final String[] _tableNames = {"session"};
    final Callable<List<Session>> _computeFunction = new Callable<List<Session>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Session> call() throws Exception {
        // Called on each recomputation. The cursor is not copied, so it stays backed by the
        // database and must be closed in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per run by name, before the row loop. A missing
          // column throws instead of silently reading a wrong index.
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfFromUId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUId");
          final int _cursorIndexOfTargetUId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUId");
          final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessageCount");
          final int _cursorIndexOfExtraUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "extraUnreadCount");
          final int _cursorIndexOfLastReadMessageSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadMessageSeq");
          final int _cursorIndexOfTargetUser = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUser");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
          final int _cursorIndexOfAnswerStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerStartTime");
          final int _cursorIndexOfAnswerEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerEndTime");
          final int _cursorIndexOfQuestionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "questionStatus");
          final int _cursorIndexOfQuestionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "questionDuration");
          final int _cursorIndexOfReportGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "reportGuide");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          // Presized to the cursor's row count. An empty table gives an empty list, not null.
          final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Session _item;
            final String _tmp;
            // Each row gets a fresh Session, filled through setters, so changing one returned
            // object never affects another.
            _item = new Session();
            _item.setSessionId(_cursor.getLong(_cursorIndexOfSessionId));
            _item.setFromUId(_cursor.getLong(_cursorIndexOfFromUId));
            _item.setTargetUId(_cursor.getLong(_cursorIndexOfTargetUId));
            // Counts are read with getInt, while ids, sequence numbers and times use getLong.
            // Changing a field's Java type means changing the matching getter here and in every
            // other reader.
            _item.setUnreadMessageCount(_cursor.getInt(_cursorIndexOfUnreadMessageCount));
            _item.setExtraUnreadCount(_cursor.getInt(_cursorIndexOfExtraUnreadCount));
            _item.setLastReadMessageSeq(_cursor.getLong(_cursorIndexOfLastReadMessageSeq));
            _tmp = _cursor.getString(_cursorIndexOfTargetUser);
            // The stored text for the target user goes to the converter. The converter receives
            // null when the column holds SQL NULL.
            _item.setTargetUser(__messageTypeConverter.toMessageUser(_tmp));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(__messageTypeConverter.toMessage(_tmp_1));
            // Restores updateTime from the stored number, reversing the fromDate conversion used
            // when writing.
            _item.setUpdateTime(DbTypeConverters.fromTimestam(_cursor.getLong(_cursorIndexOfUpdateTime)));
            _item.setSourceType(_cursor.getInt(_cursorIndexOfSourceType));
            _item.setQuestion(_cursor.getString(_cursorIndexOfQuestion));
            _item.setAnswerStartTime(_cursor.getLong(_cursorIndexOfAnswerStartTime));
            _item.setAnswerEndTime(_cursor.getLong(_cursorIndexOfAnswerEndTime));
            _item.setQuestionStatus(_cursor.getInt(_cursorIndexOfQuestionStatus));
            _item.setQuestionDuration(_cursor.getLong(_cursorIndexOfQuestionDuration));
            _item.setReportGuide(_cursor.getInt(_cursorIndexOfReportGuide));
            _item.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    };
    // The false argument means the compute function runs without being wrapped in a transaction.
    return _tracker.createLiveData(_tableNames, false, _computeFunction);
  }

  // Reads every session once on the calling thread, ordered by level from highest to lowest. For
  // example, levels 1, 5 and 3 come back as 5, 3, 1, and sessions with equal level have no fixed
  // order among themselves.
  @Override
  public final List<Session> getSessionsSync() {
    final String _sql = "SELECT `Session`.`sessionId` AS `sessionId`, `Session`.`fromUId` AS `fromUId`, `Session`.`targetUId` AS `targetUId`, `Session`.`unreadMessageCount` AS `unreadMessageCount`, `Session`.`extraUnreadCount` AS `extraUnreadCount`, `Session`.`lastReadMessageSeq` AS `lastReadMessageSeq`, `Session`.`targetUser` AS `targetUser`, `Session`.`type` AS `type`, `Session`.`level` AS `level`, `Session`.`content` AS `content`, `Session`.`updateTime` AS `updateTime`, `Session`.`sourceType` AS `sourceType`, `Session`.`question` AS `question`, `Session`.`answerStartTime` AS `answerStartTime`, `Session`.`answerEndTime` AS `answerEndTime`, `Session`.`questionStatus` AS `questionStatus`, `Session`.`questionDuration` AS `questionDuration`, `Session`.`reportGuide` AS `reportGuide`, `Session`.`visibility` AS `visibility` FROM session ORDER BY level DESC";
    // No arguments are bound, so the query object is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The blocking query runs here. The cursor is not copied, so it must be closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromUId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUId");
      final int _cursorIndexOfTargetUId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUId");
      final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessageCount");
      final int _cursorIndexOfExtraUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "extraUnreadCount");
      final int _cursorIndexOfLastReadMessageSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadMessageSeq");
      final int _cursorIndexOfTargetUser = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUser");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswerStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerStartTime");
      final int _cursorIndexOfAnswerEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerEndTime");
      final int _cursorIndexOfQuestionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "questionStatus");
      final int _cursorIndexOfQuestionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "questionDuration");
      final int _cursorIndexOfReportGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "reportGuide");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      // An empty table yields an empty list, never null.
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Session _item;
        final String _tmp;
        _item = new Session();
        _item.setSessionId(_cursor.getLong(_cursorIndexOfSessionId));
        _item.setFromUId(_cursor.getLong(_cursorIndexOfFromUId));
        _item.setTargetUId(_cursor.getLong(_cursorIndexOfTargetUId));
        _item.setUnreadMessageCount(_cursor.getInt(_cursorIndexOfUnreadMessageCount));
        _item.setExtraUnreadCount(_cursor.getInt(_cursorIndexOfExtraUnreadCount));
        _item.setLastReadMessageSeq(_cursor.getLong(_cursorIndexOfLastReadMessageSeq));
        _tmp = _cursor.getString(_cursorIndexOfTargetUser);
        _item.setTargetUser(__messageTypeConverter.toMessageUser(_tmp));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(__messageTypeConverter.toMessage(_tmp_1));
        _item.setUpdateTime(DbTypeConverters.fromTimestam(_cursor.getLong(_cursorIndexOfUpdateTime)));
        _item.setSourceType(_cursor.getInt(_cursorIndexOfSourceType));
        _item.setQuestion(_cursor.getString(_cursorIndexOfQuestion));
        _item.setAnswerStartTime(_cursor.getLong(_cursorIndexOfAnswerStartTime));
        _item.setAnswerEndTime(_cursor.getLong(_cursorIndexOfAnswerEndTime));
        _item.setQuestionStatus(_cursor.getInt(_cursorIndexOfQuestionStatus));
        _item.setQuestionDuration(_cursor.getLong(_cursorIndexOfQuestionDuration));
        _item.setReportGuide(_cursor.getInt(_cursorIndexOfReportGuide));
        _item.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query object both happen in finally, so neither leaks
      // if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the sessions whose type equals the given value, in no fixed order; no match gives an
  // empty list.
  @Override
  public final List<Session> getSessionsByType(int type) {
    final String _sql = "SELECT `Session`.`sessionId` AS `sessionId`, `Session`.`fromUId` AS `fromUId`, `Session`.`targetUId` AS `targetUId`, `Session`.`unreadMessageCount` AS `unreadMessageCount`, `Session`.`extraUnreadCount` AS `extraUnreadCount`, `Session`.`lastReadMessageSeq` AS `lastReadMessageSeq`, `Session`.`targetUser` AS `targetUser`, `Session`.`type` AS `type`, `Session`.`level` AS `level`, `Session`.`content` AS `content`, `Session`.`updateTime` AS `updateTime`, `Session`.`sourceType` AS `sourceType`, `Session`.`question` AS `question`, `Session`.`answerStartTime` AS `answerStartTime`, `Session`.`answerEndTime` AS `answerEndTime`, `Session`.`questionStatus` AS `questionStatus`, `Session`.`questionDuration` AS `questionDuration`, `Session`.`reportGuide` AS `reportGuide`, `Session`.`visibility` AS `visibility` FROM session WHERE type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The type goes in through a bound placeholder at index 1 rather than being written into the
    // SQL text.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromUId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUId");
      final int _cursorIndexOfTargetUId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUId");
      final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessageCount");
      final int _cursorIndexOfExtraUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "extraUnreadCount");
      final int _cursorIndexOfLastReadMessageSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadMessageSeq");
      final int _cursorIndexOfTargetUser = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUser");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswerStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerStartTime");
      final int _cursorIndexOfAnswerEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerEndTime");
      final int _cursorIndexOfQuestionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "questionStatus");
      final int _cursorIndexOfQuestionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "questionDuration");
      final int _cursorIndexOfReportGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "reportGuide");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      // The list holds exactly the rows that passed the type filter, one Session per row.
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Session _item;
        final String _tmp;
        _item = new Session();
        _item.setSessionId(_cursor.getLong(_cursorIndexOfSessionId));
        _item.setFromUId(_cursor.getLong(_cursorIndexOfFromUId));
        _item.setTargetUId(_cursor.getLong(_cursorIndexOfTargetUId));
        _item.setUnreadMessageCount(_cursor.getInt(_cursorIndexOfUnreadMessageCount));
        _item.setExtraUnreadCount(_cursor.getInt(_cursorIndexOfExtraUnreadCount));
        _item.setLastReadMessageSeq(_cursor.getLong(_cursorIndexOfLastReadMessageSeq));
        _tmp = _cursor.getString(_cursorIndexOfTargetUser);
        _item.setTargetUser(__messageTypeConverter.toMessageUser(_tmp));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(__messageTypeConverter.toMessage(_tmp_1));
        _item.setUpdateTime(DbTypeConverters.fromTimestam(_cursor.getLong(_cursorIndexOfUpdateTime)));
        _item.setSourceType(_cursor.getInt(_cursorIndexOfSourceType));
        _item.setQuestion(_cursor.getString(_cursorIndexOfQuestion));
        _item.setAnswerStartTime(_cursor.getLong(_cursorIndexOfAnswerStartTime));
        _item.setAnswerEndTime(_cursor.getLong(_cursorIndexOfAnswerEndTime));
        _item.setQuestionStatus(_cursor.getInt(_cursorIndexOfQuestionStatus));
        _item.setQuestionDuration(_cursor.getLong(_cursorIndexOfQuestionDuration));
        _item.setReportGuide(_cursor.getInt(_cursorIndexOfReportGuide));
        _item.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query object for reuse, so it must not be touched after this point.
      _statement.release();
    }
  }

  // Returns the sessions with the given visibility, highest level first. For example, asking for
  // visibility 0 when the rows are (visibility 0, level 2), (1, 9) and (0, 7) returns the level 7
  // row, then the level 2 row.
  @Override
  public final List<Session> getSessionsByVisibility(int visibility) {
    final String _sql = "SELECT `Session`.`sessionId` AS `sessionId`, `Session`.`fromUId` AS `fromUId`, `Session`.`targetUId` AS `targetUId`, `Session`.`unreadMessageCount` AS `unreadMessageCount`, `Session`.`extraUnreadCount` AS `extraUnreadCount`, `Session`.`lastReadMessageSeq` AS `lastReadMessageSeq`, `Session`.`targetUser` AS `targetUser`, `Session`.`type` AS `type`, `Session`.`level` AS `level`, `Session`.`content` AS `content`, `Session`.`updateTime` AS `updateTime`, `Session`.`sourceType` AS `sourceType`, `Session`.`question` AS `question`, `Session`.`answerStartTime` AS `answerStartTime`, `Session`.`answerEndTime` AS `answerEndTime`, `Session`.`questionStatus` AS `questionStatus`, `Session`.`questionDuration` AS `questionDuration`, `Session`.`reportGuide` AS `reportGuide`, `Session`.`visibility` AS `visibility` FROM session WHERE visibility=? ORDER BY level DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // One argument, bound at index 1 to the single placeholder.
    _statement.bindLong(_argIndex, visibility);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromUId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUId");
      final int _cursorIndexOfTargetUId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUId");
      final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessageCount");
      final int _cursorIndexOfExtraUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "extraUnreadCount");
      final int _cursorIndexOfLastReadMessageSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadMessageSeq");
      final int _cursorIndexOfTargetUser = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUser");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswerStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerStartTime");
      final int _cursorIndexOfAnswerEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerEndTime");
      final int _cursorIndexOfQuestionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "questionStatus");
      final int _cursorIndexOfQuestionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "questionDuration");
      final int _cursorIndexOfReportGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "reportGuide");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      // The list is already sorted by the ORDER BY, and the loop keeps cursor order when adding.
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Session _item;
        final String _tmp;
        _item = new Session();
        _item.setSessionId(_cursor.getLong(_cursorIndexOfSessionId));
        _item.setFromUId(_cursor.getLong(_cursorIndexOfFromUId));
        _item.setTargetUId(_cursor.getLong(_cursorIndexOfTargetUId));
        _item.setUnreadMessageCount(_cursor.getInt(_cursorIndexOfUnreadMessageCount));
        _item.setExtraUnreadCount(_cursor.getInt(_cursorIndexOfExtraUnreadCount));
        _item.setLastReadMessageSeq(_cursor.getLong(_cursorIndexOfLastReadMessageSeq));
        _tmp = _cursor.getString(_cursorIndexOfTargetUser);
        _item.setTargetUser(__messageTypeConverter.toMessageUser(_tmp));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(__messageTypeConverter.toMessage(_tmp_1));
        _item.setUpdateTime(DbTypeConverters.fromTimestam(_cursor.getLong(_cursorIndexOfUpdateTime)));
        _item.setSourceType(_cursor.getInt(_cursorIndexOfSourceType));
        _item.setQuestion(_cursor.getString(_cursorIndexOfQuestion));
        _item.setAnswerStartTime(_cursor.getLong(_cursorIndexOfAnswerStartTime));
        _item.setAnswerEndTime(_cursor.getLong(_cursorIndexOfAnswerEndTime));
        _item.setQuestionStatus(_cursor.getInt(_cursorIndexOfQuestionStatus));
        _item.setQuestionDuration(_cursor.getLong(_cursorIndexOfQuestionDuration));
        _item.setReportGuide(_cursor.getInt(_cursorIndexOfReportGuide));
        _item.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sums unreadMessageCount plus extraUnreadCount over the sessions whose visibility is 0. For
  // example, two such sessions with counts (3, 1) and (0, 2) give 6, while a session with
  // visibility 1 adds nothing however many unread messages it holds.
  @Override
  public final int getUnreadCount() {
    final String _sql = "SELECT sum(unreadMessageCount+extraUnreadCount) FROM session WHERE visibility = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY returns one row even when no session matches, so the else
      // branch covers only a cursor with no row at all. The sum is read from column 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first session whose targetUId matches, or null when none does. LIMIT 1 with no
  // ORDER BY means that if several rows share the id, the one returned is not fixed.
  @Override
  public final Session getSessionByTargetUId(long targetUId) {
    final String _sql = "SELECT `Session`.`sessionId` AS `sessionId`, `Session`.`fromUId` AS `fromUId`, `Session`.`targetUId` AS `targetUId`, `Session`.`unreadMessageCount` AS `unreadMessageCount`, `Session`.`extraUnreadCount` AS `extraUnreadCount`, `Session`.`lastReadMessageSeq` AS `lastReadMessageSeq`, `Session`.`targetUser` AS `targetUser`, `Session`.`type` AS `type`, `Session`.`level` AS `level`, `Session`.`content` AS `content`, `Session`.`updateTime` AS `updateTime`, `Session`.`sourceType` AS `sourceType`, `Session`.`question` AS `question`, `Session`.`answerStartTime` AS `answerStartTime`, `Session`.`answerEndTime` AS `answerEndTime`, `Session`.`questionStatus` AS `questionStatus`, `Session`.`questionDuration` AS `questionDuration`, `Session`.`reportGuide` AS `reportGuide`, `Session`.`visibility` AS `visibility` FROM session WHERE targetUId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The target id is bound as a long at index 1.
    _statement.bindLong(_argIndex, targetUId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromUId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUId");
      final int _cursorIndexOfTargetUId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUId");
      final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessageCount");
      final int _cursorIndexOfExtraUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "extraUnreadCount");
      final int _cursorIndexOfLastReadMessageSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadMessageSeq");
      final int _cursorIndexOfTargetUser = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUser");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswerStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerStartTime");
      final int _cursorIndexOfAnswerEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerEndTime");
      final int _cursorIndexOfQuestionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "questionStatus");
      final int _cursorIndexOfQuestionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "questionDuration");
      final int _cursorIndexOfReportGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "reportGuide");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      // Declared final and assigned on exactly one of the two branches below, so every path
      // returns either a filled Session or null.
      final Session _result;
      // moveToFirst is false for an empty result, which is how a missing session turns into a null
      // return.
      if(_cursor.moveToFirst()) {
        final String _tmp;
        _result = new Session();
        _result.setSessionId(_cursor.getLong(_cursorIndexOfSessionId));
        _result.setFromUId(_cursor.getLong(_cursorIndexOfFromUId));
        _result.setTargetUId(_cursor.getLong(_cursorIndexOfTargetUId));
        _result.setUnreadMessageCount(_cursor.getInt(_cursorIndexOfUnreadMessageCount));
        _result.setExtraUnreadCount(_cursor.getInt(_cursorIndexOfExtraUnreadCount));
        _result.setLastReadMessageSeq(_cursor.getLong(_cursorIndexOfLastReadMessageSeq));
        _tmp = _cursor.getString(_cursorIndexOfTargetUser);
        _result.setTargetUser(__messageTypeConverter.toMessageUser(_tmp));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(__messageTypeConverter.toMessage(_tmp_1));
        _result.setUpdateTime(DbTypeConverters.fromTimestam(_cursor.getLong(_cursorIndexOfUpdateTime)));
        _result.setSourceType(_cursor.getInt(_cursorIndexOfSourceType));
        _result.setQuestion(_cursor.getString(_cursorIndexOfQuestion));
        _result.setAnswerStartTime(_cursor.getLong(_cursorIndexOfAnswerStartTime));
        _result.setAnswerEndTime(_cursor.getLong(_cursorIndexOfAnswerEndTime));
        _result.setQuestionStatus(_cursor.getInt(_cursorIndexOfQuestionStatus));
        _result.setQuestionDuration(_cursor.getLong(_cursorIndexOfQuestionDuration));
        _result.setReportGuide(_cursor.getInt(_cursorIndexOfReportGuide));
        _result.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
      } else {
        // Callers must check for null; no empty Session is built when nothing matches.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up sessions for a set of target ids, using an IN list whose placeholders are built to
  // match the array length. The SQL ends in LIMIT 1, so the returned list holds at most one
  // session even when several ids match.
  @Override
  public final List<Session> getSessionByTargetUids(long[] targetUIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    // SELECT * is used here instead of the other readers' explicit column list. Mapping still
    // works because each column index is looked up by name, not by position.
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM session WHERE targetUId IN (");
    final int _inputSize = targetUIds.length;
    // Appends one placeholder per id, separated by commas. For example, three ids give "IN
    // (?,?,?)" and an _argCount of 3, and an empty array appends no placeholders and binds
    // nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders appended above, since the query
    // object is sized by it.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in array order to indexes 1, 2, 3 and so on, matching the placeholders from
    // left to right.
    for (long _item : targetUIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromUId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUId");
      final int _cursorIndexOfTargetUId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUId");
      final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessageCount");
      final int _cursorIndexOfExtraUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "extraUnreadCount");
      final int _cursorIndexOfLastReadMessageSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadMessageSeq");
      final int _cursorIndexOfTargetUser = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUser");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswerStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerStartTime");
      final int _cursorIndexOfAnswerEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerEndTime");
      final int _cursorIndexOfQuestionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "questionStatus");
      final int _cursorIndexOfQuestionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "questionDuration");
      final int _cursorIndexOfReportGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "reportGuide");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      // Sized from the cursor, which holds at most one row because of LIMIT 1.
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Named _item_1 because _item is already the loop variable of the binding loop above.
        final Session _item_1;
        final String _tmp;
        _item_1 = new Session();
        _item_1.setSessionId(_cursor.getLong(_cursorIndexOfSessionId));
        _item_1.setFromUId(_cursor.getLong(_cursorIndexOfFromUId));
        _item_1.setTargetUId(_cursor.getLong(_cursorIndexOfTargetUId));
        _item_1.setUnreadMessageCount(_cursor.getInt(_cursorIndexOfUnreadMessageCount));
        _item_1.setExtraUnreadCount(_cursor.getInt(_cursorIndexOfExtraUnreadCount));
        _item_1.setLastReadMessageSeq(_cursor.getLong(_cursorIndexOfLastReadMessageSeq));
        _tmp = _cursor.getString(_cursorIndexOfTargetUser);
        _item_1.setTargetUser(__messageTypeConverter.toMessageUser(_tmp));
        _item_1.setType(_cursor.getInt(_cursorIndexOfType));
        _item_1.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfContent);
        _item_1.setContent(__messageTypeConverter.toMessage(_tmp_1));
        _item_1.setUpdateTime(DbTypeConverters.fromTimestam(_cursor.getLong(_cursorIndexOfUpdateTime)));
        _item_1.setSourceType(_cursor.getInt(_cursorIndexOfSourceType));
        _item_1.setQuestion(_cursor.getString(_cursorIndexOfQuestion));
        _item_1.setAnswerStartTime(_cursor.getLong(_cursorIndexOfAnswerStartTime));
        _item_1.setAnswerEndTime(_cursor.getLong(_cursorIndexOfAnswerEndTime));
        _item_1.setQuestionStatus(_cursor.getInt(_cursorIndexOfQuestionStatus));
        _item_1.setQuestionDuration(_cursor.getLong(_cursorIndexOfQuestionDuration));
        _item_1.setReportGuide(_cursor.getInt(_cursorIndexOfReportGuide));
        _item_1.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches the session with the given sessionId, or null when no row has that id.
  @Override
  public final Session getSessionById(long sessionId) {
    final String _sql = "SELECT `Session`.`sessionId` AS `sessionId`, `Session`.`fromUId` AS `fromUId`, `Session`.`targetUId` AS `targetUId`, `Session`.`unreadMessageCount` AS `unreadMessageCount`, `Session`.`extraUnreadCount` AS `extraUnreadCount`, `Session`.`lastReadMessageSeq` AS `lastReadMessageSeq`, `Session`.`targetUser` AS `targetUser`, `Session`.`type` AS `type`, `Session`.`level` AS `level`, `Session`.`content` AS `content`, `Session`.`updateTime` AS `updateTime`, `Session`.`sourceType` AS `sourceType`, `Session`.`question` AS `question`, `Session`.`answerStartTime` AS `answerStartTime`, `Session`.`answerEndTime` AS `answerEndTime`, `Session`.`questionStatus` AS `questionStatus`, `Session`.`questionDuration` AS `questionDuration`, `Session`.`reportGuide` AS `reportGuide`, `Session`.`visibility` AS `visibility` FROM session WHERE sessionId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a long to the single placeholder.
    _statement.bindLong(_argIndex, sessionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromUId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUId");
      final int _cursorIndexOfTargetUId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUId");
      final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessageCount");
      final int _cursorIndexOfExtraUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "extraUnreadCount");
      final int _cursorIndexOfLastReadMessageSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadMessageSeq");
      final int _cursorIndexOfTargetUser = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUser");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswerStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerStartTime");
      final int _cursorIndexOfAnswerEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerEndTime");
      final int _cursorIndexOfQuestionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "questionStatus");
      final int _cursorIndexOfQuestionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "questionDuration");
      final int _cursorIndexOfReportGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "reportGuide");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final Session _result;
      // With LIMIT 1, at most one row is available, so only the first position is read.
      if(_cursor.moveToFirst()) {
        final String _tmp;
        _result = new Session();
        _result.setSessionId(_cursor.getLong(_cursorIndexOfSessionId));
        _result.setFromUId(_cursor.getLong(_cursorIndexOfFromUId));
        _result.setTargetUId(_cursor.getLong(_cursorIndexOfTargetUId));
        _result.setUnreadMessageCount(_cursor.getInt(_cursorIndexOfUnreadMessageCount));
        _result.setExtraUnreadCount(_cursor.getInt(_cursorIndexOfExtraUnreadCount));
        _result.setLastReadMessageSeq(_cursor.getLong(_cursorIndexOfLastReadMessageSeq));
        _tmp = _cursor.getString(_cursorIndexOfTargetUser);
        _result.setTargetUser(__messageTypeConverter.toMessageUser(_tmp));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(__messageTypeConverter.toMessage(_tmp_1));
        _result.setUpdateTime(DbTypeConverters.fromTimestam(_cursor.getLong(_cursorIndexOfUpdateTime)));
        _result.setSourceType(_cursor.getInt(_cursorIndexOfSourceType));
        _result.setQuestion(_cursor.getString(_cursorIndexOfQuestion));
        _result.setAnswerStartTime(_cursor.getLong(_cursorIndexOfAnswerStartTime));
        _result.setAnswerEndTime(_cursor.getLong(_cursorIndexOfAnswerEndTime));
        _result.setQuestionStatus(_cursor.getInt(_cursorIndexOfQuestionStatus));
        _result.setQuestionDuration(_cursor.getLong(_cursorIndexOfQuestionDuration));
        _result.setReportGuide(_cursor.getInt(_cursorIndexOfReportGuide));
        _result.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
      } else {
        // A missing id yields null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one session with type 0, or null if there is none. When several rows qualify, the one
  // picked is not fixed, since there is no ORDER BY.
  @Override
  public final Session getSessionAny() {
    final String _sql = "SELECT `Session`.`sessionId` AS `sessionId`, `Session`.`fromUId` AS `fromUId`, `Session`.`targetUId` AS `targetUId`, `Session`.`unreadMessageCount` AS `unreadMessageCount`, `Session`.`extraUnreadCount` AS `extraUnreadCount`, `Session`.`lastReadMessageSeq` AS `lastReadMessageSeq`, `Session`.`targetUser` AS `targetUser`, `Session`.`type` AS `type`, `Session`.`level` AS `level`, `Session`.`content` AS `content`, `Session`.`updateTime` AS `updateTime`, `Session`.`sourceType` AS `sourceType`, `Session`.`question` AS `question`, `Session`.`answerStartTime` AS `answerStartTime`, `Session`.`answerEndTime` AS `answerEndTime`, `Session`.`questionStatus` AS `questionStatus`, `Session`.`questionDuration` AS `questionDuration`, `Session`.`reportGuide` AS `reportGuide`, `Session`.`visibility` AS `visibility` FROM session WHERE type = 0 LIMIT 1";
    // The filter value 0 is written into the SQL text, so no argument is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromUId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUId");
      final int _cursorIndexOfTargetUId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUId");
      final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessageCount");
      final int _cursorIndexOfExtraUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "extraUnreadCount");
      final int _cursorIndexOfLastReadMessageSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadMessageSeq");
      final int _cursorIndexOfTargetUser = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUser");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswerStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerStartTime");
      final int _cursorIndexOfAnswerEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerEndTime");
      final int _cursorIndexOfQuestionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "questionStatus");
      final int _cursorIndexOfQuestionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "questionDuration");
      final int _cursorIndexOfReportGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "reportGuide");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final Session _result;
      // Only the first row is mapped; any later rows would be ignored, though LIMIT 1 already
      // keeps the result to one.
      if(_cursor.moveToFirst()) {
        final String _tmp;
        _result = new Session();
        _result.setSessionId(_cursor.getLong(_cursorIndexOfSessionId));
        _result.setFromUId(_cursor.getLong(_cursorIndexOfFromUId));
        _result.setTargetUId(_cursor.getLong(_cursorIndexOfTargetUId));
        _result.setUnreadMessageCount(_cursor.getInt(_cursorIndexOfUnreadMessageCount));
        _result.setExtraUnreadCount(_cursor.getInt(_cursorIndexOfExtraUnreadCount));
        _result.setLastReadMessageSeq(_cursor.getLong(_cursorIndexOfLastReadMessageSeq));
        _tmp = _cursor.getString(_cursorIndexOfTargetUser);
        _result.setTargetUser(__messageTypeConverter.toMessageUser(_tmp));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(__messageTypeConverter.toMessage(_tmp_1));
        _result.setUpdateTime(DbTypeConverters.fromTimestam(_cursor.getLong(_cursorIndexOfUpdateTime)));
        _result.setSourceType(_cursor.getInt(_cursorIndexOfSourceType));
        _result.setQuestion(_cursor.getString(_cursorIndexOfQuestion));
        _result.setAnswerStartTime(_cursor.getLong(_cursorIndexOfAnswerStartTime));
        _result.setAnswerEndTime(_cursor.getLong(_cursorIndexOfAnswerEndTime));
        _result.setQuestionStatus(_cursor.getInt(_cursorIndexOfQuestionStatus));
        _result.setQuestionDuration(_cursor.getLong(_cursorIndexOfQuestionDuration));
        _result.setReportGuide(_cursor.getInt(_cursorIndexOfReportGuide));
        _result.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every session whose sourceType is not 1, in no fixed order.
  @Override
  public final List<Session> getSessionListExceptVoiceMatch() {
    // The != 1 test keeps every other value, including 0 and negative values.
    final String _sql = "SELECT `Session`.`sessionId` AS `sessionId`, `Session`.`fromUId` AS `fromUId`, `Session`.`targetUId` AS `targetUId`, `Session`.`unreadMessageCount` AS `unreadMessageCount`, `Session`.`extraUnreadCount` AS `extraUnreadCount`, `Session`.`lastReadMessageSeq` AS `lastReadMessageSeq`, `Session`.`targetUser` AS `targetUser`, `Session`.`type` AS `type`, `Session`.`level` AS `level`, `Session`.`content` AS `content`, `Session`.`updateTime` AS `updateTime`, `Session`.`sourceType` AS `sourceType`, `Session`.`question` AS `question`, `Session`.`answerStartTime` AS `answerStartTime`, `Session`.`answerEndTime` AS `answerEndTime`, `Session`.`questionStatus` AS `questionStatus`, `Session`.`questionDuration` AS `questionDuration`, `Session`.`reportGuide` AS `reportGuide`, `Session`.`visibility` AS `visibility` FROM session WHERE sourceType != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromUId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUId");
      final int _cursorIndexOfTargetUId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUId");
      final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessageCount");
      final int _cursorIndexOfExtraUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "extraUnreadCount");
      final int _cursorIndexOfLastReadMessageSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadMessageSeq");
      final int _cursorIndexOfTargetUser = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUser");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswerStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerStartTime");
      final int _cursorIndexOfAnswerEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerEndTime");
      final int _cursorIndexOfQuestionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "questionStatus");
      final int _cursorIndexOfQuestionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "questionDuration");
      final int _cursorIndexOfReportGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "reportGuide");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      // An empty list means every stored session has sourceType 1, or that the table is empty.
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Session _item;
        final String _tmp;
        _item = new Session();
        _item.setSessionId(_cursor.getLong(_cursorIndexOfSessionId));
        _item.setFromUId(_cursor.getLong(_cursorIndexOfFromUId));
        _item.setTargetUId(_cursor.getLong(_cursorIndexOfTargetUId));
        _item.setUnreadMessageCount(_cursor.getInt(_cursorIndexOfUnreadMessageCount));
        _item.setExtraUnreadCount(_cursor.getInt(_cursorIndexOfExtraUnreadCount));
        _item.setLastReadMessageSeq(_cursor.getLong(_cursorIndexOfLastReadMessageSeq));
        _tmp = _cursor.getString(_cursorIndexOfTargetUser);
        _item.setTargetUser(__messageTypeConverter.toMessageUser(_tmp));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(__messageTypeConverter.toMessage(_tmp_1));
        _item.setUpdateTime(DbTypeConverters.fromTimestam(_cursor.getLong(_cursorIndexOfUpdateTime)));
        _item.setSourceType(_cursor.getInt(_cursorIndexOfSourceType));
        _item.setQuestion(_cursor.getString(_cursorIndexOfQuestion));
        _item.setAnswerStartTime(_cursor.getLong(_cursorIndexOfAnswerStartTime));
        _item.setAnswerEndTime(_cursor.getLong(_cursorIndexOfAnswerEndTime));
        _item.setQuestionStatus(_cursor.getInt(_cursorIndexOfQuestionStatus));
        _item.setQuestionDuration(_cursor.getLong(_cursorIndexOfQuestionDuration));
        _item.setReportGuide(_cursor.getInt(_cursorIndexOfReportGuide));
        _item.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns sessions that meet either condition: sourceType is 0 or -1, or questionStatus differs
  // from 10. For example, sourceType 2 with questionStatus 10 is left out, sourceType 2 with
  // questionStatus 3 is included, and sourceType -1 is included whatever its questionStatus.
  @Override
  public final List<Session> getSessionListNeedRefresh() {
    // AND would bind tighter than OR, but with only ORs each comparison is tested on its own and
    // any single match includes the row.
    final String _sql = "SELECT `Session`.`sessionId` AS `sessionId`, `Session`.`fromUId` AS `fromUId`, `Session`.`targetUId` AS `targetUId`, `Session`.`unreadMessageCount` AS `unreadMessageCount`, `Session`.`extraUnreadCount` AS `extraUnreadCount`, `Session`.`lastReadMessageSeq` AS `lastReadMessageSeq`, `Session`.`targetUser` AS `targetUser`, `Session`.`type` AS `type`, `Session`.`level` AS `level`, `Session`.`content` AS `content`, `Session`.`updateTime` AS `updateTime`, `Session`.`sourceType` AS `sourceType`, `Session`.`question` AS `question`, `Session`.`answerStartTime` AS `answerStartTime`, `Session`.`answerEndTime` AS `answerEndTime`, `Session`.`questionStatus` AS `questionStatus`, `Session`.`questionDuration` AS `questionDuration`, `Session`.`reportGuide` AS `reportGuide`, `Session`.`visibility` AS `visibility` FROM session WHERE sourceType = 0 OR sourceType = -1 OR questionStatus != 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfFromUId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUId");
      final int _cursorIndexOfTargetUId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUId");
      final int _cursorIndexOfUnreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessageCount");
      final int _cursorIndexOfExtraUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "extraUnreadCount");
      final int _cursorIndexOfLastReadMessageSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadMessageSeq");
      final int _cursorIndexOfTargetUser = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUser");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswerStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerStartTime");
      final int _cursorIndexOfAnswerEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "answerEndTime");
      final int _cursorIndexOfQuestionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "questionStatus");
      final int _cursorIndexOfQuestionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "questionDuration");
      final int _cursorIndexOfReportGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "reportGuide");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      // One Session per qualifying row, in the order SQLite returns them, since there is no ORDER
      // BY.
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Session _item;
        final String _tmp;
        _item = new Session();
        _item.setSessionId(_cursor.getLong(_cursorIndexOfSessionId));
        _item.setFromUId(_cursor.getLong(_cursorIndexOfFromUId));
        _item.setTargetUId(_cursor.getLong(_cursorIndexOfTargetUId));
        _item.setUnreadMessageCount(_cursor.getInt(_cursorIndexOfUnreadMessageCount));
        _item.setExtraUnreadCount(_cursor.getInt(_cursorIndexOfExtraUnreadCount));
        _item.setLastReadMessageSeq(_cursor.getLong(_cursorIndexOfLastReadMessageSeq));
        _tmp = _cursor.getString(_cursorIndexOfTargetUser);
        _item.setTargetUser(__messageTypeConverter.toMessageUser(_tmp));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(__messageTypeConverter.toMessage(_tmp_1));
        _item.setUpdateTime(DbTypeConverters.fromTimestam(_cursor.getLong(_cursorIndexOfUpdateTime)));
        _item.setSourceType(_cursor.getInt(_cursorIndexOfSourceType));
        _item.setQuestion(_cursor.getString(_cursorIndexOfQuestion));
        _item.setAnswerStartTime(_cursor.getLong(_cursorIndexOfAnswerStartTime));
        _item.setAnswerEndTime(_cursor.getLong(_cursorIndexOfAnswerEndTime));
        _item.setQuestionStatus(_cursor.getInt(_cursorIndexOfQuestionStatus));
        _item.setQuestionDuration(_cursor.getLong(_cursorIndexOfQuestionDuration));
        _item.setReportGuide(_cursor.getInt(_cursorIndexOfReportGuide));
        _item.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
        _result.add(_item);
      }
      // An empty list means no session meets any of the three comparisons.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
