/*
 * Implements DraftDao on a RoomDatabase. The constructor builds two statement adapters: one
 * inserts or replaces a Draft row, the other deletes one by sessionId. insert and delete each run
 * their adapter inside a transaction of their own. getDraftSync reads one row back by sessionId. A
 * null text stays null in both directions: it is bound as SQL NULL and read back as null.
 */
package com.valletro.zalrivo.common.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valletro.zalrivo.common.data.model.Draft;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftDao_Impl implements DraftDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Draft> __insertionAdapterOfDraft;

  private final EntityDeletionOrUpdateAdapter<Draft> __deletionAdapterOfDraft;

  public DraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDraft = new EntityInsertionAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        // Draft's sessionId is its primary key, so saving a draft for a session that already has
        // one replaces the old row rather than failing on the conflict.
        return "INSERT OR REPLACE INTO `Draft` (`sessionId`,`text`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        stmt.bindLong(1, value.getSessionId());
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
      }
    };
    this.__deletionAdapterOfDraft = new EntityDeletionOrUpdateAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        // Only sessionId is bound, so any Draft with the same sessionId deletes the stored row,
        // whatever its text. A Draft with no matching row deletes nothing.
        return "DELETE FROM `Draft` WHERE `sessionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        stmt.bindLong(1, value.getSessionId());
      }
    };
  }

  @Override
  public long insert(final Draft draft) {
    // Room throws here if the call comes from inside a coroutine transaction, where a blocking
    // transaction on this thread could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This is the SQLite rowid of the written row. Because sessionId is a long primary key, the
      // rowid is the sessionId itself: inserting Draft(42, "hi") returns 42.
      long _result = __insertionAdapterOfDraft.insertAndReturnId(draft);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the insert throws, the transaction ends without being marked successful, so the write
      // is rolled back and the exception reaches the caller.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Draft draft) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDraft.handle(draft);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Draft getDraftSync(final long sessionId) {
    final String _sql = "SELECT * FROM Draft WHERE sessionId = ?";
    // The query object is taken from Room's shared pool with one argument slot. The finally block
    // must release it, or it is never returned to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, sessionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final Draft _result;
      // sessionId is unique, so there is at most one row. An unknown sessionId gives an empty
      // cursor and the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new Draft(_cursor.getLong(_cursorIndexOfSessionId),
            _cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
