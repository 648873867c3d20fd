/*
 * Implements UserDao on a RoomDatabase. insert writes all eleven User columns through one
 * insert-or-replace statement inside a transaction. getUser reads the same columns back into a new
 * User by id. Birthday is the one converted column: it goes out through DbTypeConverters.fromDate
 * and comes back through fromTimestam. Nullable strings go through the bindString helper on the
 * way out and the isNull checks on the way in.
 */
package com.valletro.zalrivo.common.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valletro.zalrivo.common.data.db.DbTypeConverters;
import com.valletro.zalrivo.common.data.model.User;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: id is 1, nickname 2, and so on
        // through phone at 11. A column added to one side must be added to the other at the same
        // position.
        return "INSERT OR REPLACE INTO `User` (`id`,`nickname`,`gender`,`location`,`birthday`,`signature`,`avatar`,`status`,`createTs`,`updateTs`,`phone`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
        bindString(stmt, 2, value.getNickname());
        stmt.bindLong(3, value.getGender());
        bindString(stmt, 4, value.getLocation());
        // Birthday is not bound as a date. It is bound as whatever long fromDate makes of it, and
        // getUser reverses this with fromTimestam.
        stmt.bindLong(5, DbTypeConverters.fromDate(value.getBirthday()));
        bindString(stmt, 6, value.getSignature());
        bindString(stmt, 7, value.getAvatar());
        stmt.bindLong(8, value.getStatus());
        stmt.bindLong(9, value.getCreateTs());
        stmt.bindLong(10, value.getUpdateTs());
        bindString(stmt, 11, value.getPhone());
      }
    };
  }

  // Binds SQL NULL for a null string, because SupportSQLiteStatement.bindString does not accept
  // null. The string fields go through this, while the numeric fields are bound directly with
  // bindLong.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insert(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs inside the transaction opened above. If the bind or the insert throws, endTransaction
      // rolls the write back because it was never marked successful.
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public User getUser(final long id) {
    final String _sql = "SELECT * FROM User WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by name, so the read does not depend on the table's column order.
      // A missing column throws IllegalArgumentException instead of returning a partial User.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "createTs");
      final int _cursorIndexOfUpdateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTs");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final User _result;
      // With no row for the id, getUser returns null rather than an empty User.
      if (_cursor.moveToFirst()) {
        _result = new User();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setNickname(_cursor.isNull(_cursorIndexOfNickname) ? null : _cursor.getString(_cursorIndexOfNickname));
        _result.setGender(_cursor.getInt(_cursorIndexOfGender));
        _result.setLocation(_cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation));
        // A NULL birthday column stays null and is not passed to the converter.
        _result.setBirthday(_cursor.isNull(_cursorIndexOfBirthday) ? null : DbTypeConverters.fromTimestam(_cursor.getLong(_cursorIndexOfBirthday)));
        _result.setSignature(_cursor.isNull(_cursorIndexOfSignature) ? null : _cursor.getString(_cursorIndexOfSignature));
        _result.setAvatar(_cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setCreateTs(_cursor.getLong(_cursorIndexOfCreateTs));
        _result.setUpdateTs(_cursor.getLong(_cursorIndexOfUpdateTs));
        _result.setPhone(_cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone));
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
