/*
 * Room implementation of AccountDao over the Account table. The constructor prepares an
 * insert-or-replace adapter and one reusable DELETE statement, and each method first asserts it is
 * not inside a suspending transaction. Writes run in their own transaction, the read maps the
 * first cursor row to an Account, and nullable text columns are stored and read back as SQL NULL.
 */
package com.valletro.zalrivo.common.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valletro.zalrivo.common.data.model.Account;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDao_Impl implements AccountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this query fixes the bind indexes 1 to 9 below; adding a column means
    // changing both, and a constraint conflict replaces the existing row rather than failing.
    this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Account` (`userId`,`authType`,`serviceToken`,`serviceKey`,`passToken`,`loginStatus`,`openId`,`session`,`h5serviceToken`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getAuthType());
        bindString(stmt, 3, value.getServiceToken());
        bindString(stmt, 4, value.getServiceKey());
        bindString(stmt, 5, value.getPassToken());
        stmt.bindLong(6, value.getLoginStatus());
        bindString(stmt, 7, value.getOpenId());
        bindString(stmt, 8, value.getSession());
        bindString(stmt, 9, value.getH5serviceToken());
      }
    };
    // Compiled once and shared by every deleteAll call, which acquires and releases it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Account";
      }
    };
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    // Null fields go in as SQL NULL instead of being passed to bindString.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insert(final Account account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives the row id of the written row; if this throws, setTransactionSuccessful is skipped
      // and endTransaction rolls the insert back.
      long _result = __insertionAdapterOfAccount.insertAndReturnId(account);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Account getAccount() {
    final String _sql = "SELECT * FROM Account LIMIT 1";
    // Pooled query with no bind arguments; it must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are found by column name, so the table's column order does not matter; a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAuthType = CursorUtil.getColumnIndexOrThrow(_cursor, "authType");
      final int _cursorIndexOfServiceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceToken");
      final int _cursorIndexOfServiceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceKey");
      final int _cursorIndexOfPassToken = CursorUtil.getColumnIndexOrThrow(_cursor, "passToken");
      final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
      final int _cursorIndexOfOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "openId");
      final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
      final int _cursorIndexOfH5serviceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "h5serviceToken");
      final Account _result;
      // Only the first row is mapped; text columns holding NULL stay null in the Account.
      if (_cursor.moveToFirst()) {
        _result = new Account(_cursor.getLong(_cursorIndexOfUserId), _cursor.getInt(_cursorIndexOfAuthType),
            _cursor.isNull(_cursorIndexOfServiceToken) ? null : _cursor.getString(_cursorIndexOfServiceToken),
            _cursor.isNull(_cursorIndexOfServiceKey) ? null : _cursor.getString(_cursorIndexOfServiceKey),
            _cursor.isNull(_cursorIndexOfPassToken) ? null : _cursor.getString(_cursorIndexOfPassToken),
            _cursor.getInt(_cursorIndexOfLoginStatus),
            _cursor.isNull(_cursorIndexOfOpenId) ? null : _cursor.getString(_cursorIndexOfOpenId),
            _cursor.isNull(_cursorIndexOfSession) ? null : _cursor.getString(_cursorIndexOfSession),
            _cursor.isNull(_cursorIndexOfH5serviceToken) ? null : _cursor.getString(_cursorIndexOfH5serviceToken));
      } else {
        // Empty table, meaning no one is signed in, so callers must handle null.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed before the transaction and handed back in finally after it
    // ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
