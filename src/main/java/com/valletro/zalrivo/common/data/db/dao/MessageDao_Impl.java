/*
 * Stores and reads Message rows in a Room-managed SQLite table, using one RoomDatabase handle
 * shared by every method. Each write runs inside a begin, set-successful, end transaction, so an
 * exception before commit rolls the whole call back; the write helpers are built once in the
 * constructor and reused. Each read binds its arguments into a pooled RoomSQLiteQuery, opens a
 * cursor, and looks up every column index by name once. It then copies each row into a new
 * Message, converting booleans, dates, types and states through DbTypeConverters and a single
 * MessageTypeConverter. Every read closes its cursor and every pooled statement is released in a
 * finally block, so errors never leave the pools holding a used object.
 */
package com.valletro.zalrivo.common.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valletro.zalrivo.common.data.db.DbTypeConverters;
import com.valletro.zalrivo.common.data.db.MessageTypeConverter;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageState;
import com.valletro.zalrivo.common.data.model.message.MessageType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each method blocks the calling thread until SQLite has finished; none returns a deferred or
 * observable result. Writes return only after their transaction has ended, and reads return fully
 * built Message objects or counts, so no cursor or statement outlives the call that opened it.
 */
public final class MessageDao_Impl extends MessageDao {
  /**
   * The one database that every adapter, shared statement and query here is compiled against.
   * Write methods call its beginTransaction, setTransactionSuccessful and endTransaction in that
   * order. If anything throws before setTransactionSuccessful, endTransaction rolls back whatever
   * the call had changed.
   */
  private final RoomDatabase __db;

  /**
   * Binds a Message into the 23-placeholder INSERT OR REPLACE statement and is used by both
   * insertAll and insert. A change to the column list has to be mirrored in this adapter's bind
   * order, in the update adapter and in every SELECT mapping below, or values end up in the wrong
   * columns.
   */
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  /**
   * One converter instance serves both directions: the adapters use it to turn MessageType and
   * MessageState into ints, and the readers use it to turn stored ints back. Because both
   * directions share one mapping, a value written by an adapter reads back as the same enum.
   */
  private final MessageTypeConverter __messageTypeConverter = new MessageTypeConverter();

  /**
   * Matches rows by id only and ignores every other field of the Message passed in. A Message that
   * carries just the right id is therefore enough to remove a row.
   */
  private final EntityDeletionOrUpdateAdapter<Message> __deletionAdapterOfMessage;

  /**
   * Rewrites all 23 columns of the row whose id matches the Message, and is shared by update and
   * updateAll.
   */
  private final EntityDeletionOrUpdateAdapter<Message> __updateAdapterOfMessage;

  /**
   * Reusable compiled statement with no WHERE clause; deleteAll acquires it and releases it after
   * each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement that removes one uid's conversation in both directions. deleteTargetAll
   * binds the same uid into both of its placeholders.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTargetAll;

  /**
   * Reusable statement that deletes rows with type 11 addressed to one uid. Its single placeholder
   * is bound by deleteMomentTip.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMomentTip;

  /**
   * Reusable statement that moves one sender's rows from state 1 to state 2 when their sendDate is
   * below a cutoff. updateSendingTimeout binds the sender and the cutoff.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSendingTimeout;

  /**
   * Builds every write helper up front but compiles no SQL yet: each createQuery runs only when
   * its helper is first acquired. Constructing the DAO therefore touches no table.
   */
  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing row on a primary or unique key
        // replaces it instead of failing. Inserting a Message whose id already exists therefore
        // overwrites every column of the old row. The column order in this list fixes what bind
        // indexes 1 to 23 below mean.
        return "INSERT OR REPLACE INTO `Message` (`id`,`optionIndex`,`afterSeq`,`serNum`,`seq`,`fromUid`,`toUid`,`visible`,`sendDate`,`type`,`state`,`contentLength`,`isRead`,`content`,`resourceUrl`,`displayStatus`,`transferType`,`failReason`,`width`,`height`,`description`,`bizFrom`,`extraData`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Bind indexes follow the column list above, for example 1 is id, 4 is serNum, and 6 and 7
        // are fromUid and toUid. Moving one bind without moving the matching column name would
        // store values silently under the wrong column.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOptionIndex());
        stmt.bindLong(3, value.getAfterSeq());
        // The serNum column is filled from getOrder, because the property and the column have
        // different names. Every reader below maps serNum back through setOrder.
        stmt.bindLong(4, value.getOrder());
        stmt.bindLong(5, value.getSeq());
        stmt.bindLong(6, value.getFrom());
        stmt.bindLong(7, value.getTo());
        final int _tmp;
        // SQLite has no boolean type, so visible is stored as 1 for true and 0 for false. The
        // readers treat any nonzero stored value as true.
        _tmp = value.isVisible() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // sendDate is turned into a long by DbTypeConverters.fromDate. The date filters in
        // updateSendingTimeout, getMessageListPaged and getOrderCenterMessagesIn24Hours compare
        // their arguments against longs in these same units.
        stmt.bindLong(9, DbTypeConverters.fromDate(value.getSendDate()));
        // Type and state are stored as the ints MessageTypeConverter produces. Filters elsewhere
        // in this class, such as type != 6 or state=1, compare literal numbers directly against
        // these stored ints.
        stmt.bindLong(10, __messageTypeConverter.fromMessageType(value.getType()));
        stmt.bindLong(11, __messageTypeConverter.fromMessageState(value.getState()));
        // contentLength is a nullable Long, so a null is stored as SQL NULL rather than forced
        // into a number. Readers can then tell an unknown length apart from a length of zero.
        if (value.getContentLength() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getContentLength());
        }
        // isRead is a nullable Boolean with three stored forms: NULL for null, 1 for true and 0
        // for false. Going through an Integer first keeps a null from being unboxed, which would
        // throw.
        final Integer _tmp_1;
        if (value.getRead() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getRead() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        // The text property goes into the content column. Each string column binds NULL when its
        // value is null, because the platform's bindString rejects a null argument.
        if (value.getText() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getText());
        }
        if (value.getResourceUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getResourceUrl());
        }
        // displayStatus, transferType, failReason, width, height and bizFrom are bound directly
        // with no null branch. These are the columns the count and latest-message queries filter
        // on.
        stmt.bindLong(16, value.getDisplayStatus());
        stmt.bindLong(17, value.getTransferType());
        stmt.bindLong(18, value.getFailReason());
        stmt.bindLong(19, value.getWidth());
        stmt.bindLong(20, value.getHeight());
        if (value.getDescription() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDescription());
        }
        stmt.bindLong(22, value.getBizFrom());
        // extraData is stored as raw bytes in a BLOB column, or as NULL when the array is null.
        if (value.getExtraData() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindBlob(23, value.getExtraData());
        }
      }
    };
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is in the WHERE clause, so one execution removes at most one row.
        // An id that matches nothing deletes nothing and does not throw.
        return "DELETE FROM `Message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // If the new values clash with another row on a unique key, UPDATE OR REPLACE deletes that
        // other row before updating this one. Placeholder 24, in the WHERE clause, selects the
        // target row.
        return "UPDATE OR REPLACE `Message` SET `id` = ?,`optionIndex` = ?,`afterSeq` = ?,`serNum` = ?,`seq` = ?,`fromUid` = ?,`toUid` = ?,`visible` = ?,`sendDate` = ?,`type` = ?,`state` = ?,`contentLength` = ?,`isRead` = ?,`content` = ?,`resourceUrl` = ?,`displayStatus` = ?,`transferType` = ?,`failReason` = ?,`width` = ?,`height` = ?,`description` = ?,`bizFrom` = ?,`extraData` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Indexes 1 to 23 repeat the insert adapter's mapping exactly. A column added to one
        // adapter has to be added to the other adapter and to every SELECT mapping.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOptionIndex());
        stmt.bindLong(3, value.getAfterSeq());
        stmt.bindLong(4, value.getOrder());
        stmt.bindLong(5, value.getSeq());
        stmt.bindLong(6, value.getFrom());
        stmt.bindLong(7, value.getTo());
        final int _tmp;
        _tmp = value.isVisible() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, DbTypeConverters.fromDate(value.getSendDate()));
        stmt.bindLong(10, __messageTypeConverter.fromMessageType(value.getType()));
        stmt.bindLong(11, __messageTypeConverter.fromMessageState(value.getState()));
        if (value.getContentLength() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getContentLength());
        }
        final Integer _tmp_1;
        if (value.getRead() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getRead() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        if (value.getText() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getText());
        }
        if (value.getResourceUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getResourceUrl());
        }
        stmt.bindLong(16, value.getDisplayStatus());
        stmt.bindLong(17, value.getTransferType());
        stmt.bindLong(18, value.getFailReason());
        stmt.bindLong(19, value.getWidth());
        stmt.bindLong(20, value.getHeight());
        if (value.getDescription() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDescription());
        }
        stmt.bindLong(22, value.getBizFrom());
        if (value.getExtraData() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindBlob(23, value.getExtraData());
        }
        // The same getId value feeds both SET id and WHERE id, so an update never changes a row's
        // id. It rewrites the other 22 columns in place.
        stmt.bindLong(24, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed whatever its uid, type or state.
        final String _query = "DELETE FROM message";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTargetAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same uid fills both placeholders, so rows the uid sent and rows it received are
        // removed in one statement.
        final String _query = "DELETE FROM message WHERE (`toUid` = ? OR `fromUid` = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMomentTip = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The literal 11 is compared with the stored type int. Only rows whose toUid is the bound
        // uid are removed; rows that uid sent are kept.
        final String _query = "DELETE FROM message WHERE (`type` = 11 AND `toUid` = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSendingTimeout = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows still in state 1 change, so a second run with the same cutoff changes nothing.
        // The comparison sendDate < ? is strict, so a row dated exactly at the cutoff keeps state
        // 1.
        final String _query = "UPDATE message SET state=2 WHERE fromUid=? AND state=1 AND sendDate<?";
        return _query;
      }
    };
  }

  /**
   * Inserts every element inside one transaction, so either the whole list is written or, if an
   * exception is thrown, none of it is. An empty list opens and commits a transaction that changes
   * nothing.
   */
  @Override
  public final void insertAll(List<Message> messages) {
    // Room throws here if this blocking call is made inside a suspending transaction. The same
    // guard opens almost every method in this class.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds each element in list order into one reused compiled statement. With OR
      // REPLACE, a later element that has the same id as an earlier one overwrites it inside the
      // same transaction.
      __insertionAdapterOfMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the rowid SQLite reports for the inserted row. The value is read before commit; the
   * row persists only because setTransactionSuccessful runs before endTransaction.
   */
  @Override
  public final long insert(Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMessage.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the delete by id in its own transaction. The count of removed rows is discarded, so a
   * caller cannot tell whether the row existed.
   */
  @Override
  public final void delete(Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each element by id within one transaction, so an exception partway through keeps every
   * row. Ids with no matching row are skipped without error.
   */
  @Override
  public final void delete(List<Message> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessage.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows the update by id changed: 1 when a row with that id exists, 0 when none
   * does. In the 0 case nothing is inserted.
   */
  @Override
  public final int update(Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // _total starts at 0 and adds the single handle result, so for one entity it equals that
      // result.
      int _total = 0;
      _total += __updateAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every element within one transaction. The per-row counts are dropped, so ids that
   * match no row go unnoticed.
   */
  @Override
  public final void updateAll(List<Message> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessage.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the inherited deleteTargetsAll inside a transaction. All statements that implementation
   * runs for the list of uids commit together, or all roll back if one throws.
   */
  @Override
  public final void deleteTargetsAll(List<Long> uids) {
    __db.beginTransaction();
    try {
      super.deleteTargetsAll(uids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released after it ends,
    // in the finally block. That order returns it for reuse even when executeUpdateDelete throws.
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

  /**
   * Example: uid 7 removes every row with toUid 7 and every row with fromUid 7 in one transaction.
   * Rows between other uids stay.
   */
  @Override
  public final void deleteTargetAll(long uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTargetAll.acquire();
    int _argIndex = 1;
    // Both placeholders are bound before the transaction opens. Index 1 supplies the toUid side of
    // the OR and index 2 the fromUid side.
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTargetAll.release(_stmt);
    }
  }

  /**
   * Removes the uid's type-11 rows within one transaction. The shared statement is released after
   * endTransaction, as in deleteAll.
   */
  @Override
  public final void deleteMomentTip(long uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMomentTip.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMomentTip.release(_stmt);
    }
  }

  /**
   * Example with cutoff 1000: a state-1 row from uid with sendDate 999 becomes state 2, while one
   * dated 1000 stays in state 1. Rows in other states or from other senders are not touched.
   * timeTo has to be in the units DbTypeConverters.fromDate writes into sendDate.
   */
  @Override
  public final void updateSendingTimeout(long uid, long timeTo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSendingTimeout.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    // Index 2 is the cutoff for sendDate < ?. Index 1 restricts the update to rows whose fromUid
    // is uid.
    _stmt.bindLong(_argIndex, timeTo);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSendingTimeout.release(_stmt);
    }
  }

  /**
   * Returns one page of uid's conversation, newest first, counting rows sent or received. Example:
   * offset 20 with limit 10 skips the 20 most recent matching rows and returns the next 10. An
   * offset past the end returns an empty list, not null.
   */
  @Override
  public final List<Message> getMessagesPaged(long uid, int offset, int limit) {
    // Every column carries an alias equal to its own name, so the name-based index lookups below
    // find it whatever its position. The WHERE clause matches uid on either side of the
    // conversation.
    final String _sql = "SELECT `Message`.`id` AS `id`, `Message`.`optionIndex` AS `optionIndex`, `Message`.`afterSeq` AS `afterSeq`, `Message`.`serNum` AS `serNum`, `Message`.`seq` AS `seq`, `Message`.`fromUid` AS `fromUid`, `Message`.`toUid` AS `toUid`, `Message`.`visible` AS `visible`, `Message`.`sendDate` AS `sendDate`, `Message`.`type` AS `type`, `Message`.`state` AS `state`, `Message`.`contentLength` AS `contentLength`, `Message`.`isRead` AS `isRead`, `Message`.`content` AS `content`, `Message`.`resourceUrl` AS `resourceUrl`, `Message`.`displayStatus` AS `displayStatus`, `Message`.`transferType` AS `transferType`, `Message`.`failReason` AS `failReason`, `Message`.`width` AS `width`, `Message`.`height` AS `height`, `Message`.`description` AS `description`, `Message`.`bizFrom` AS `bizFrom`, `Message`.`extraData` AS `extraData` FROM message WHERE (toUid = ? OR fromUid = ?) ORDER BY sendDate DESC LIMIT ? OFFSET ?";
    // The second argument of RoomSQLiteQuery.acquire is the number of placeholders in the SQL, here 4. It
    // has to change whenever a ? is added or removed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, uid);
    // The SQL has LIMIT before OFFSET, so limit is bound at index 3 and offset at index 4, the
    // reverse of the parameter order.
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    // The guard runs after binding but before the cursor opens, so a call inside a suspending
    // transaction fails before touching the database.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as SQLite returns it rather than a copied one, and null means no
    // cancellation signal can stop the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once, by name, before the loop. getColumnIndexOrThrow throws
      // when a name is missing, so a mismatch between this mapping and the SELECT list fails
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "optionIndex");
      final int _cursorIndexOfAfterSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "afterSeq");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serNum");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfDisplayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBizFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "bizFrom");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
      // The list is sized to the cursor's row count, which is at most limit.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // Each row becomes a new Message, filled through setters and appended, so the list keeps the
      // cursor's sendDate DESC order.
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpOptionIndex;
        _tmpOptionIndex = _cursor.getLong(_cursorIndexOfOptionIndex);
        _item.setOptionIndex(_tmpOptionIndex);
        final long _tmpAfterSeq;
        _tmpAfterSeq = _cursor.getLong(_cursorIndexOfAfterSeq);
        _item.setAfterSeq(_tmpAfterSeq);
        final long _tmpOrder;
        // serNum is read back into the order property, mirroring getOrder in the adapters.
        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final long _tmpFrom;
        _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
        _item.setFrom(_tmpFrom);
        final long _tmpTo;
        _tmpTo = _cursor.getLong(_cursorIndexOfTo);
        _item.setTo(_tmpTo);
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        // Any nonzero stored value counts as visible, not only 1.
        _tmpVisible = _tmp != 0;
        _item.setVisible(_tmpVisible);
        final Date _tmpSendDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
        // DbTypeConverters.fromTimestam turns the stored long back into the Date that fromDate
        // produced when the row was written.
        _tmpSendDate = DbTypeConverters.fromTimestam(_tmp_1);
        _item.setSendDate(_tmpSendDate);
        final MessageType _tmpType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
        // The stored int is mapped back to a MessageType with the converter instance the adapters
        // also use.
        _tmpType = __messageTypeConverter.toMessageType(_tmp_2);
        _item.setType(_tmpType);
        final MessageState _tmpState;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfState);
        _tmpState = __messageTypeConverter.toMessageState(_tmp_3);
        _item.setState(_tmpState);
        final Long _tmpContentLength;
        // contentLength is the only long column tested with isNull first, so a stored NULL comes
        // back as a null Long rather than a number.
        if (_cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpContentLength = null;
        } else {
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        }
        _item.setContentLength(_tmpContentLength);
        final Boolean _tmpRead;
        final Integer _tmp_4;
        // isRead is rebuilt in two steps: NULL becomes null, and anything else becomes true when
        // nonzero. This restores the three-state value the adapters wrote.
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfRead);
        }
        if (_tmp_4 == null) {
          _tmpRead = null;
        } else {
          _tmpRead = _tmp_4 != 0;
        }
        _item.setRead(_tmpRead);
        final String _tmpText;
        // content, resourceUrl and description are copied with getString and no isNull check,
        // unlike contentLength and isRead.
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpResourceUrl;
        _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _item.setResourceUrl(_tmpResourceUrl);
        final int _tmpDisplayStatus;
        _tmpDisplayStatus = _cursor.getInt(_cursorIndexOfDisplayStatus);
        _item.setDisplayStatus(_tmpDisplayStatus);
        final int _tmpTransferType;
        _tmpTransferType = _cursor.getInt(_cursorIndexOfTransferType);
        _item.setTransferType(_tmpTransferType);
        final int _tmpFailReason;
        _tmpFailReason = _cursor.getInt(_cursorIndexOfFailReason);
        _item.setFailReason(_tmpFailReason);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpBizFrom;
        _tmpBizFrom = _cursor.getInt(_cursorIndexOfBizFrom);
        _item.setBizFrom(_tmpBizFrom);
        final byte[] _tmpExtraData;
        // extraData is copied back as the stored byte array.
        _tmpExtraData = _cursor.getBlob(_cursorIndexOfExtraData);
        _item.setExtraData(_tmpExtraData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws. After release
      // the pool may hand the query object to another call, so it must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages backward from an anchor message instead of using an offset. It returns up to limit rows
   * of uid's conversation with sendDate at or before date, leaving out the row whose id is id,
   * newest first. Example: anchor date 500 and id 42 gives rows dated 500 or earlier except row
   * 42, and an empty list when none remain.
   */
  @Override
  public final List<Message> getMessageListPaged(long uid, Date date, long id, int limit) {
    // ORDER BY uses sendDate alone, so SQL fixes no order among rows that share a timestamp. id !=
    // ? removes only the one anchor row, so other rows with the anchor's sendDate are still
    // returned.
    final String _sql = "SELECT `Message`.`id` AS `id`, `Message`.`optionIndex` AS `optionIndex`, `Message`.`afterSeq` AS `afterSeq`, `Message`.`serNum` AS `serNum`, `Message`.`seq` AS `seq`, `Message`.`fromUid` AS `fromUid`, `Message`.`toUid` AS `toUid`, `Message`.`visible` AS `visible`, `Message`.`sendDate` AS `sendDate`, `Message`.`type` AS `type`, `Message`.`state` AS `state`, `Message`.`contentLength` AS `contentLength`, `Message`.`isRead` AS `isRead`, `Message`.`content` AS `content`, `Message`.`resourceUrl` AS `resourceUrl`, `Message`.`displayStatus` AS `displayStatus`, `Message`.`transferType` AS `transferType`, `Message`.`failReason` AS `failReason`, `Message`.`width` AS `width`, `Message`.`height` AS `height`, `Message`.`description` AS `description`, `Message`.`bizFrom` AS `bizFrom`, `Message`.`extraData` AS `extraData` FROM message WHERE (toUid = ? OR fromUid = ?) AND sendDate <= ? AND id != ? ORDER BY sendDate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 3;
    final long _tmp;
    // The Date is converted with the same fromDate the adapters use, so sendDate <= ? compares
    // values in matching units.
    _tmp = DbTypeConverters.fromDate(date);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    // Index 4 is the anchor id removed by id != ?. Index 5 is limit, and this query has no OFFSET.
    _statement.bindLong(_argIndex, id);
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // This uses the same name-to-index mapping as getMessagesPaged. The SELECT here has to keep
      // all 23 aliases for these lookups to succeed.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "optionIndex");
      final int _cursorIndexOfAfterSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "afterSeq");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serNum");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfDisplayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBizFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "bizFrom");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
      // The capacity is the number of matching rows, at most limit.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpOptionIndex;
        _tmpOptionIndex = _cursor.getLong(_cursorIndexOfOptionIndex);
        _item.setOptionIndex(_tmpOptionIndex);
        final long _tmpAfterSeq;
        _tmpAfterSeq = _cursor.getLong(_cursorIndexOfAfterSeq);
        _item.setAfterSeq(_tmpAfterSeq);
        final long _tmpOrder;
        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final long _tmpFrom;
        _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
        _item.setFrom(_tmpFrom);
        final long _tmpTo;
        _tmpTo = _cursor.getLong(_cursorIndexOfTo);
        _item.setTo(_tmpTo);
        final boolean _tmpVisible;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp_1 != 0;
        _item.setVisible(_tmpVisible);
        final Date _tmpSendDate;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfSendDate);
        // sendDate comes back as a Date through fromTimestam, so the last element's date can be
        // passed back in as the next page's anchor.
        _tmpSendDate = DbTypeConverters.fromTimestam(_tmp_2);
        _item.setSendDate(_tmpSendDate);
        final MessageType _tmpType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __messageTypeConverter.toMessageType(_tmp_3);
        _item.setType(_tmpType);
        final MessageState _tmpState;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfState);
        _tmpState = __messageTypeConverter.toMessageState(_tmp_4);
        _item.setState(_tmpState);
        final Long _tmpContentLength;
        if (_cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpContentLength = null;
        } else {
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        }
        _item.setContentLength(_tmpContentLength);
        final Boolean _tmpRead;
        final Integer _tmp_5;
        // NULL in isRead stays null through both steps, rather than turning into false.
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfRead);
        }
        if (_tmp_5 == null) {
          _tmpRead = null;
        } else {
          _tmpRead = _tmp_5 != 0;
        }
        _item.setRead(_tmpRead);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpResourceUrl;
        _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _item.setResourceUrl(_tmpResourceUrl);
        final int _tmpDisplayStatus;
        _tmpDisplayStatus = _cursor.getInt(_cursorIndexOfDisplayStatus);
        _item.setDisplayStatus(_tmpDisplayStatus);
        final int _tmpTransferType;
        _tmpTransferType = _cursor.getInt(_cursorIndexOfTransferType);
        _item.setTransferType(_tmpTransferType);
        final int _tmpFailReason;
        _tmpFailReason = _cursor.getInt(_cursorIndexOfFailReason);
        _item.setFailReason(_tmpFailReason);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpBizFrom;
        _tmpBizFrom = _cursor.getInt(_cursorIndexOfBizFrom);
        _item.setBizFrom(_tmpBizFrom);
        final byte[] _tmpExtraData;
        _tmpExtraData = _cursor.getBlob(_cursorIndexOfExtraData);
        _item.setExtraData(_tmpExtraData);
        _result.add(_item);
      }
      // The list is returned newest first, as ordered by sendDate DESC.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages through rows addressed to uid that have one given type, oldest first. Unlike
   * getMessagesPaged it ignores rows that uid sent. Example: offset 0 and limit 50 return the 50
   * earliest matching rows.
   */
  @Override
  public final List<Message> getOfficialMessagesPaged(long uid, MessageType type, int offset, int limit) {
    // ORDER BY sendDate ASC puts the oldest row first, the reverse of the other paged queries.
    final String _sql = "SELECT `Message`.`id` AS `id`, `Message`.`optionIndex` AS `optionIndex`, `Message`.`afterSeq` AS `afterSeq`, `Message`.`serNum` AS `serNum`, `Message`.`seq` AS `seq`, `Message`.`fromUid` AS `fromUid`, `Message`.`toUid` AS `toUid`, `Message`.`visible` AS `visible`, `Message`.`sendDate` AS `sendDate`, `Message`.`type` AS `type`, `Message`.`state` AS `state`, `Message`.`contentLength` AS `contentLength`, `Message`.`isRead` AS `isRead`, `Message`.`content` AS `content`, `Message`.`resourceUrl` AS `resourceUrl`, `Message`.`displayStatus` AS `displayStatus`, `Message`.`transferType` AS `transferType`, `Message`.`failReason` AS `failReason`, `Message`.`width` AS `width`, `Message`.`height` AS `height`, `Message`.`description` AS `description`, `Message`.`bizFrom` AS `bizFrom`, `Message`.`extraData` AS `extraData` FROM message WHERE (toUid = ? AND type = ?) ORDER BY sendDate ASC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    final int _tmp;
    // The MessageType argument goes through the same converter the adapters use, so it is compared
    // as the stored int.
    _tmp = __messageTypeConverter.fromMessageType(type);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    // limit is bound at index 3 and offset at index 4, matching LIMIT ? OFFSET ? in the SQL.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "optionIndex");
      final int _cursorIndexOfAfterSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "afterSeq");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serNum");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfDisplayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBizFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "bizFrom");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // Rows are appended in ascending sendDate order, so index 0 is the oldest row in the page.
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpOptionIndex;
        _tmpOptionIndex = _cursor.getLong(_cursorIndexOfOptionIndex);
        _item.setOptionIndex(_tmpOptionIndex);
        final long _tmpAfterSeq;
        _tmpAfterSeq = _cursor.getLong(_cursorIndexOfAfterSeq);
        _item.setAfterSeq(_tmpAfterSeq);
        final long _tmpOrder;
        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final long _tmpFrom;
        _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
        _item.setFrom(_tmpFrom);
        final long _tmpTo;
        _tmpTo = _cursor.getLong(_cursorIndexOfTo);
        _item.setTo(_tmpTo);
        final boolean _tmpVisible;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp_1 != 0;
        _item.setVisible(_tmpVisible);
        final Date _tmpSendDate;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfSendDate);
        _tmpSendDate = DbTypeConverters.fromTimestam(_tmp_2);
        _item.setSendDate(_tmpSendDate);
        final MessageType _tmpType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfType);
        // Type is mapped back through the converter, so every element has the MessageType that was
        // passed in.
        _tmpType = __messageTypeConverter.toMessageType(_tmp_3);
        _item.setType(_tmpType);
        final MessageState _tmpState;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfState);
        _tmpState = __messageTypeConverter.toMessageState(_tmp_4);
        _item.setState(_tmpState);
        final Long _tmpContentLength;
        if (_cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpContentLength = null;
        } else {
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        }
        _item.setContentLength(_tmpContentLength);
        final Boolean _tmpRead;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfRead);
        }
        if (_tmp_5 == null) {
          _tmpRead = null;
        } else {
          _tmpRead = _tmp_5 != 0;
        }
        _item.setRead(_tmpRead);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpResourceUrl;
        _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _item.setResourceUrl(_tmpResourceUrl);
        final int _tmpDisplayStatus;
        _tmpDisplayStatus = _cursor.getInt(_cursorIndexOfDisplayStatus);
        _item.setDisplayStatus(_tmpDisplayStatus);
        final int _tmpTransferType;
        _tmpTransferType = _cursor.getInt(_cursorIndexOfTransferType);
        _item.setTransferType(_tmpTransferType);
        final int _tmpFailReason;
        _tmpFailReason = _cursor.getInt(_cursorIndexOfFailReason);
        _item.setFailReason(_tmpFailReason);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpBizFrom;
        _tmpBizFrom = _cursor.getInt(_cursorIndexOfBizFrom);
        _item.setBizFrom(_tmpBizFrom);
        final byte[] _tmpExtraData;
        _tmpExtraData = _cursor.getBlob(_cursorIndexOfExtraData);
        _item.setExtraData(_tmpExtraData);
        _result.add(_item);
      }
      // Returns an empty list when the offset is beyond the last matching row.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest row of uid's conversation that passes the displayStatus and type filters,
   * or null when none qualifies.
   */
  @Override
  public final Message getLatestMessageByTargetUid(long uid) {
    // displayStatus 1 drops a row only when uid is its toUid, 2 only when uid is its fromUid, and
    // 3 drops it on either side; type-11 rows are always skipped. Example: a row with fromUid uid
    // and displayStatus 1 qualifies, but the same row with displayStatus 2 does not.
    final String _sql = "SELECT `Message`.`id` AS `id`, `Message`.`optionIndex` AS `optionIndex`, `Message`.`afterSeq` AS `afterSeq`, `Message`.`serNum` AS `serNum`, `Message`.`seq` AS `seq`, `Message`.`fromUid` AS `fromUid`, `Message`.`toUid` AS `toUid`, `Message`.`visible` AS `visible`, `Message`.`sendDate` AS `sendDate`, `Message`.`type` AS `type`, `Message`.`state` AS `state`, `Message`.`contentLength` AS `contentLength`, `Message`.`isRead` AS `isRead`, `Message`.`content` AS `content`, `Message`.`resourceUrl` AS `resourceUrl`, `Message`.`displayStatus` AS `displayStatus`, `Message`.`transferType` AS `transferType`, `Message`.`failReason` AS `failReason`, `Message`.`width` AS `width`, `Message`.`height` AS `height`, `Message`.`description` AS `description`, `Message`.`bizFrom` AS `bizFrom`, `Message`.`extraData` AS `extraData` FROM message WHERE ((`toUid` = ? and displayStatus!=1) OR (`fromUid` = ? AND displayStatus!=2)) AND displayStatus!=3 AND type!=11 ORDER BY `sendDate` DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    // The second uid binding feeds the fromUid branch of the OR.
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved before the cursor is checked for rows, so a missing column throws
      // even when the result would be null.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "optionIndex");
      final int _cursorIndexOfAfterSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "afterSeq");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serNum");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfDisplayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBizFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "bizFrom");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
      final Message _result;
      // moveToFirst returns false when no row qualifies, and the method then returns null, so
      // callers have to check for null. LIMIT 1 means at most this one row is mapped.
      if (_cursor.moveToFirst()) {
        _result = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpOptionIndex;
        _tmpOptionIndex = _cursor.getLong(_cursorIndexOfOptionIndex);
        _result.setOptionIndex(_tmpOptionIndex);
        final long _tmpAfterSeq;
        _tmpAfterSeq = _cursor.getLong(_cursorIndexOfAfterSeq);
        _result.setAfterSeq(_tmpAfterSeq);
        final long _tmpOrder;
        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        _result.setSeq(_tmpSeq);
        final long _tmpFrom;
        _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
        _result.setFrom(_tmpFrom);
        final long _tmpTo;
        _tmpTo = _cursor.getLong(_cursorIndexOfTo);
        _result.setTo(_tmpTo);
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp != 0;
        _result.setVisible(_tmpVisible);
        final Date _tmpSendDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
        // The Date is rebuilt from the stored long, the same value the ORDER BY sorted on.
        _tmpSendDate = DbTypeConverters.fromTimestam(_tmp_1);
        _result.setSendDate(_tmpSendDate);
        final MessageType _tmpType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __messageTypeConverter.toMessageType(_tmp_2);
        _result.setType(_tmpType);
        final MessageState _tmpState;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfState);
        _tmpState = __messageTypeConverter.toMessageState(_tmp_3);
        _result.setState(_tmpState);
        final Long _tmpContentLength;
        if (_cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpContentLength = null;
        } else {
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        }
        _result.setContentLength(_tmpContentLength);
        final Boolean _tmpRead;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfRead);
        }
        if (_tmp_4 == null) {
          _tmpRead = null;
        } else {
          _tmpRead = _tmp_4 != 0;
        }
        _result.setRead(_tmpRead);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
        final String _tmpResourceUrl;
        _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _result.setResourceUrl(_tmpResourceUrl);
        final int _tmpDisplayStatus;
        _tmpDisplayStatus = _cursor.getInt(_cursorIndexOfDisplayStatus);
        _result.setDisplayStatus(_tmpDisplayStatus);
        final int _tmpTransferType;
        _tmpTransferType = _cursor.getInt(_cursorIndexOfTransferType);
        _result.setTransferType(_tmpTransferType);
        final int _tmpFailReason;
        _tmpFailReason = _cursor.getInt(_cursorIndexOfFailReason);
        _result.setFailReason(_tmpFailReason);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpBizFrom;
        _tmpBizFrom = _cursor.getInt(_cursorIndexOfBizFrom);
        _result.setBizFrom(_tmpBizFrom);
        final byte[] _tmpExtraData;
        _tmpExtraData = _cursor.getBlob(_cursorIndexOfExtraData);
        _result.setExtraData(_tmpExtraData);
      } else {
        _result = null;
      }
      // Either a fully populated Message or null, never a partly filled object.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest row sent by or to uid with no displayStatus or type filter, or null when
   * the conversation is empty. It can therefore return a row that getLatestMessageByTargetUid
   * would skip.
   */
  @Override
  public final Message getLatestMessage(long uid) {
    // The OR is the whole WHERE clause, so it needs no parentheses; adding another AND condition
    // would require them.
    final String _sql = "SELECT `Message`.`id` AS `id`, `Message`.`optionIndex` AS `optionIndex`, `Message`.`afterSeq` AS `afterSeq`, `Message`.`serNum` AS `serNum`, `Message`.`seq` AS `seq`, `Message`.`fromUid` AS `fromUid`, `Message`.`toUid` AS `toUid`, `Message`.`visible` AS `visible`, `Message`.`sendDate` AS `sendDate`, `Message`.`type` AS `type`, `Message`.`state` AS `state`, `Message`.`contentLength` AS `contentLength`, `Message`.`isRead` AS `isRead`, `Message`.`content` AS `content`, `Message`.`resourceUrl` AS `resourceUrl`, `Message`.`displayStatus` AS `displayStatus`, `Message`.`transferType` AS `transferType`, `Message`.`failReason` AS `failReason`, `Message`.`width` AS `width`, `Message`.`height` AS `height`, `Message`.`description` AS `description`, `Message`.`bizFrom` AS `bizFrom`, `Message`.`extraData` AS `extraData` FROM message WHERE `toUid` = ? OR `fromUid` = ? ORDER BY `sendDate` DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "optionIndex");
      final int _cursorIndexOfAfterSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "afterSeq");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serNum");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfDisplayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBizFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "bizFrom");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
      final Message _result;
      // An empty conversation returns null through the else branch.
      if (_cursor.moveToFirst()) {
        _result = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpOptionIndex;
        _tmpOptionIndex = _cursor.getLong(_cursorIndexOfOptionIndex);
        _result.setOptionIndex(_tmpOptionIndex);
        final long _tmpAfterSeq;
        _tmpAfterSeq = _cursor.getLong(_cursorIndexOfAfterSeq);
        _result.setAfterSeq(_tmpAfterSeq);
        final long _tmpOrder;
        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        _result.setSeq(_tmpSeq);
        final long _tmpFrom;
        _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
        _result.setFrom(_tmpFrom);
        final long _tmpTo;
        _tmpTo = _cursor.getLong(_cursorIndexOfTo);
        _result.setTo(_tmpTo);
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp != 0;
        _result.setVisible(_tmpVisible);
        final Date _tmpSendDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
        _tmpSendDate = DbTypeConverters.fromTimestam(_tmp_1);
        _result.setSendDate(_tmpSendDate);
        final MessageType _tmpType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __messageTypeConverter.toMessageType(_tmp_2);
        _result.setType(_tmpType);
        final MessageState _tmpState;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfState);
        _tmpState = __messageTypeConverter.toMessageState(_tmp_3);
        _result.setState(_tmpState);
        final Long _tmpContentLength;
        if (_cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpContentLength = null;
        } else {
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        }
        _result.setContentLength(_tmpContentLength);
        final Boolean _tmpRead;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfRead);
        }
        if (_tmp_4 == null) {
          _tmpRead = null;
        } else {
          _tmpRead = _tmp_4 != 0;
        }
        _result.setRead(_tmpRead);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
        final String _tmpResourceUrl;
        _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _result.setResourceUrl(_tmpResourceUrl);
        final int _tmpDisplayStatus;
        _tmpDisplayStatus = _cursor.getInt(_cursorIndexOfDisplayStatus);
        _result.setDisplayStatus(_tmpDisplayStatus);
        final int _tmpTransferType;
        _tmpTransferType = _cursor.getInt(_cursorIndexOfTransferType);
        _result.setTransferType(_tmpTransferType);
        final int _tmpFailReason;
        _tmpFailReason = _cursor.getInt(_cursorIndexOfFailReason);
        _result.setFailReason(_tmpFailReason);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpBizFrom;
        _tmpBizFrom = _cursor.getInt(_cursorIndexOfBizFrom);
        _result.setBizFrom(_tmpBizFrom);
        final byte[] _tmpExtraData;
        _tmpExtraData = _cursor.getBlob(_cursorIndexOfExtraData);
        _result.setExtraData(_tmpExtraData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the highest seq in uid's conversation, skipping type-6 rows, or null. It
   * orders by seq, not sendDate, so its result can differ from getLatestMessage when the two
   * orders disagree.
   */
  @Override
  public final Message getMaxSeqMessage(long uid) {
    // type != 6 is compared with the stored type int. Rows of type 6 are the ones
    // getMaxSeqMessageForOrderType looks for instead.
    final String _sql = "SELECT `Message`.`id` AS `id`, `Message`.`optionIndex` AS `optionIndex`, `Message`.`afterSeq` AS `afterSeq`, `Message`.`serNum` AS `serNum`, `Message`.`seq` AS `seq`, `Message`.`fromUid` AS `fromUid`, `Message`.`toUid` AS `toUid`, `Message`.`visible` AS `visible`, `Message`.`sendDate` AS `sendDate`, `Message`.`type` AS `type`, `Message`.`state` AS `state`, `Message`.`contentLength` AS `contentLength`, `Message`.`isRead` AS `isRead`, `Message`.`content` AS `content`, `Message`.`resourceUrl` AS `resourceUrl`, `Message`.`displayStatus` AS `displayStatus`, `Message`.`transferType` AS `transferType`, `Message`.`failReason` AS `failReason`, `Message`.`width` AS `width`, `Message`.`height` AS `height`, `Message`.`description` AS `description`, `Message`.`bizFrom` AS `bizFrom`, `Message`.`extraData` AS `extraData` FROM message WHERE (`toUid` = ? OR `fromUid` = ?) and type != 6 ORDER BY seq DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    // uid is bound twice, first for toUid and then for fromUid.
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "optionIndex");
      final int _cursorIndexOfAfterSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "afterSeq");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serNum");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfDisplayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBizFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "bizFrom");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
      final Message _result;
      // With seq DESC and LIMIT 1, the first row is the one with the largest seq. No row gives
      // null.
      if (_cursor.moveToFirst()) {
        _result = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpOptionIndex;
        _tmpOptionIndex = _cursor.getLong(_cursorIndexOfOptionIndex);
        _result.setOptionIndex(_tmpOptionIndex);
        final long _tmpAfterSeq;
        _tmpAfterSeq = _cursor.getLong(_cursorIndexOfAfterSeq);
        _result.setAfterSeq(_tmpAfterSeq);
        final long _tmpOrder;
        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        _result.setSeq(_tmpSeq);
        final long _tmpFrom;
        _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
        _result.setFrom(_tmpFrom);
        final long _tmpTo;
        _tmpTo = _cursor.getLong(_cursorIndexOfTo);
        _result.setTo(_tmpTo);
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp != 0;
        _result.setVisible(_tmpVisible);
        final Date _tmpSendDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
        _tmpSendDate = DbTypeConverters.fromTimestam(_tmp_1);
        _result.setSendDate(_tmpSendDate);
        final MessageType _tmpType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __messageTypeConverter.toMessageType(_tmp_2);
        _result.setType(_tmpType);
        final MessageState _tmpState;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfState);
        _tmpState = __messageTypeConverter.toMessageState(_tmp_3);
        _result.setState(_tmpState);
        final Long _tmpContentLength;
        if (_cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpContentLength = null;
        } else {
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        }
        _result.setContentLength(_tmpContentLength);
        final Boolean _tmpRead;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfRead);
        }
        if (_tmp_4 == null) {
          _tmpRead = null;
        } else {
          _tmpRead = _tmp_4 != 0;
        }
        _result.setRead(_tmpRead);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
        final String _tmpResourceUrl;
        _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _result.setResourceUrl(_tmpResourceUrl);
        final int _tmpDisplayStatus;
        _tmpDisplayStatus = _cursor.getInt(_cursorIndexOfDisplayStatus);
        _result.setDisplayStatus(_tmpDisplayStatus);
        final int _tmpTransferType;
        _tmpTransferType = _cursor.getInt(_cursorIndexOfTransferType);
        _result.setTransferType(_tmpTransferType);
        final int _tmpFailReason;
        _tmpFailReason = _cursor.getInt(_cursorIndexOfFailReason);
        _result.setFailReason(_tmpFailReason);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpBizFrom;
        _tmpBizFrom = _cursor.getInt(_cursorIndexOfBizFrom);
        _result.setBizFrom(_tmpBizFrom);
        final byte[] _tmpExtraData;
        _tmpExtraData = _cursor.getBlob(_cursorIndexOfExtraData);
        _result.setExtraData(_tmpExtraData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Searches the whole table, across every conversation, for the type-6 row with the largest seq.
   * It returns null when no row has type 6.
   */
  @Override
  public final Message getMaxSeqMessageForOrderType() {
    final String _sql = "SELECT `Message`.`id` AS `id`, `Message`.`optionIndex` AS `optionIndex`, `Message`.`afterSeq` AS `afterSeq`, `Message`.`serNum` AS `serNum`, `Message`.`seq` AS `seq`, `Message`.`fromUid` AS `fromUid`, `Message`.`toUid` AS `toUid`, `Message`.`visible` AS `visible`, `Message`.`sendDate` AS `sendDate`, `Message`.`type` AS `type`, `Message`.`state` AS `state`, `Message`.`contentLength` AS `contentLength`, `Message`.`isRead` AS `isRead`, `Message`.`content` AS `content`, `Message`.`resourceUrl` AS `resourceUrl`, `Message`.`displayStatus` AS `displayStatus`, `Message`.`transferType` AS `transferType`, `Message`.`failReason` AS `failReason`, `Message`.`width` AS `width`, `Message`.`height` AS `height`, `Message`.`description` AS `description`, `Message`.`bizFrom` AS `bizFrom`, `Message`.`extraData` AS `extraData` FROM message WHERE type == 6 ORDER BY seq DESC LIMIT 1";
    // The SQL has no placeholders, so the query is acquired with 0 arguments and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "optionIndex");
      final int _cursorIndexOfAfterSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "afterSeq");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serNum");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfDisplayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBizFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "bizFrom");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
      final Message _result;
      // The single result carries the fromUid and toUid of whichever conversation holds that
      // highest seq.
      if (_cursor.moveToFirst()) {
        _result = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpOptionIndex;
        _tmpOptionIndex = _cursor.getLong(_cursorIndexOfOptionIndex);
        _result.setOptionIndex(_tmpOptionIndex);
        final long _tmpAfterSeq;
        _tmpAfterSeq = _cursor.getLong(_cursorIndexOfAfterSeq);
        _result.setAfterSeq(_tmpAfterSeq);
        final long _tmpOrder;
        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        _result.setSeq(_tmpSeq);
        final long _tmpFrom;
        _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
        _result.setFrom(_tmpFrom);
        final long _tmpTo;
        _tmpTo = _cursor.getLong(_cursorIndexOfTo);
        _result.setTo(_tmpTo);
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp != 0;
        _result.setVisible(_tmpVisible);
        final Date _tmpSendDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
        _tmpSendDate = DbTypeConverters.fromTimestam(_tmp_1);
        _result.setSendDate(_tmpSendDate);
        final MessageType _tmpType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __messageTypeConverter.toMessageType(_tmp_2);
        _result.setType(_tmpType);
        final MessageState _tmpState;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfState);
        _tmpState = __messageTypeConverter.toMessageState(_tmp_3);
        _result.setState(_tmpState);
        final Long _tmpContentLength;
        if (_cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpContentLength = null;
        } else {
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        }
        _result.setContentLength(_tmpContentLength);
        final Boolean _tmpRead;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfRead);
        }
        if (_tmp_4 == null) {
          _tmpRead = null;
        } else {
          _tmpRead = _tmp_4 != 0;
        }
        _result.setRead(_tmpRead);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
        final String _tmpResourceUrl;
        _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _result.setResourceUrl(_tmpResourceUrl);
        final int _tmpDisplayStatus;
        _tmpDisplayStatus = _cursor.getInt(_cursorIndexOfDisplayStatus);
        _result.setDisplayStatus(_tmpDisplayStatus);
        final int _tmpTransferType;
        _tmpTransferType = _cursor.getInt(_cursorIndexOfTransferType);
        _result.setTransferType(_tmpTransferType);
        final int _tmpFailReason;
        _tmpFailReason = _cursor.getInt(_cursorIndexOfFailReason);
        _result.setFailReason(_tmpFailReason);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpBizFrom;
        _tmpBizFrom = _cursor.getInt(_cursorIndexOfBizFrom);
        _result.setBizFrom(_tmpBizFrom);
        final byte[] _tmpExtraData;
        _tmpExtraData = _cursor.getBlob(_cursorIndexOfExtraData);
        _result.setExtraData(_tmpExtraData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the row whose id equals messageId, or null when none exists.
   */
  @Override
  public final Message getMessageById(long messageId) {
    // LIMIT 1 lets SQLite stop after the first match. Since the DELETE and UPDATE helpers match
    // rows by id, at most one row is expected here.
    final String _sql = "SELECT `Message`.`id` AS `id`, `Message`.`optionIndex` AS `optionIndex`, `Message`.`afterSeq` AS `afterSeq`, `Message`.`serNum` AS `serNum`, `Message`.`seq` AS `seq`, `Message`.`fromUid` AS `fromUid`, `Message`.`toUid` AS `toUid`, `Message`.`visible` AS `visible`, `Message`.`sendDate` AS `sendDate`, `Message`.`type` AS `type`, `Message`.`state` AS `state`, `Message`.`contentLength` AS `contentLength`, `Message`.`isRead` AS `isRead`, `Message`.`content` AS `content`, `Message`.`resourceUrl` AS `resourceUrl`, `Message`.`displayStatus` AS `displayStatus`, `Message`.`transferType` AS `transferType`, `Message`.`failReason` AS `failReason`, `Message`.`width` AS `width`, `Message`.`height` AS `height`, `Message`.`description` AS `description`, `Message`.`bizFrom` AS `bizFrom`, `Message`.`extraData` AS `extraData` FROM message WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "optionIndex");
      final int _cursorIndexOfAfterSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "afterSeq");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serNum");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfDisplayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBizFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "bizFrom");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
      final Message _result;
      // No matching id gives null, so callers have to check for null before using the result.
      if (_cursor.moveToFirst()) {
        _result = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpOptionIndex;
        _tmpOptionIndex = _cursor.getLong(_cursorIndexOfOptionIndex);
        _result.setOptionIndex(_tmpOptionIndex);
        final long _tmpAfterSeq;
        _tmpAfterSeq = _cursor.getLong(_cursorIndexOfAfterSeq);
        _result.setAfterSeq(_tmpAfterSeq);
        final long _tmpOrder;
        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        _result.setSeq(_tmpSeq);
        final long _tmpFrom;
        _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
        _result.setFrom(_tmpFrom);
        final long _tmpTo;
        _tmpTo = _cursor.getLong(_cursorIndexOfTo);
        _result.setTo(_tmpTo);
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp != 0;
        _result.setVisible(_tmpVisible);
        final Date _tmpSendDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
        _tmpSendDate = DbTypeConverters.fromTimestam(_tmp_1);
        _result.setSendDate(_tmpSendDate);
        final MessageType _tmpType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __messageTypeConverter.toMessageType(_tmp_2);
        _result.setType(_tmpType);
        final MessageState _tmpState;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfState);
        _tmpState = __messageTypeConverter.toMessageState(_tmp_3);
        _result.setState(_tmpState);
        final Long _tmpContentLength;
        if (_cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpContentLength = null;
        } else {
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        }
        _result.setContentLength(_tmpContentLength);
        final Boolean _tmpRead;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfRead);
        }
        if (_tmp_4 == null) {
          _tmpRead = null;
        } else {
          _tmpRead = _tmp_4 != 0;
        }
        _result.setRead(_tmpRead);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
        final String _tmpResourceUrl;
        _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _result.setResourceUrl(_tmpResourceUrl);
        final int _tmpDisplayStatus;
        _tmpDisplayStatus = _cursor.getInt(_cursorIndexOfDisplayStatus);
        _result.setDisplayStatus(_tmpDisplayStatus);
        final int _tmpTransferType;
        _tmpTransferType = _cursor.getInt(_cursorIndexOfTransferType);
        _result.setTransferType(_tmpTransferType);
        final int _tmpFailReason;
        _tmpFailReason = _cursor.getInt(_cursorIndexOfFailReason);
        _result.setFailReason(_tmpFailReason);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpBizFrom;
        _tmpBizFrom = _cursor.getInt(_cursorIndexOfBizFrom);
        _result.setBizFrom(_tmpBizFrom);
        final byte[] _tmpExtraData;
        _tmpExtraData = _cursor.getBlob(_cursorIndexOfExtraData);
        _result.setExtraData(_tmpExtraData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row whose optionIndex matches, or null. The SQL has no ORDER BY, so when several
   * rows share the optionIndex, SQLite decides which one comes back.
   */
  @Override
  public final Message getMessageByOptionIndex(long optionIndex) {
    final String _sql = "SELECT `Message`.`id` AS `id`, `Message`.`optionIndex` AS `optionIndex`, `Message`.`afterSeq` AS `afterSeq`, `Message`.`serNum` AS `serNum`, `Message`.`seq` AS `seq`, `Message`.`fromUid` AS `fromUid`, `Message`.`toUid` AS `toUid`, `Message`.`visible` AS `visible`, `Message`.`sendDate` AS `sendDate`, `Message`.`type` AS `type`, `Message`.`state` AS `state`, `Message`.`contentLength` AS `contentLength`, `Message`.`isRead` AS `isRead`, `Message`.`content` AS `content`, `Message`.`resourceUrl` AS `resourceUrl`, `Message`.`displayStatus` AS `displayStatus`, `Message`.`transferType` AS `transferType`, `Message`.`failReason` AS `failReason`, `Message`.`width` AS `width`, `Message`.`height` AS `height`, `Message`.`description` AS `description`, `Message`.`bizFrom` AS `bizFrom`, `Message`.`extraData` AS `extraData` FROM message WHERE optionIndex = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // optionIndex is bound as a long against the optionIndex column.
    _statement.bindLong(_argIndex, optionIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "optionIndex");
      final int _cursorIndexOfAfterSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "afterSeq");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serNum");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfDisplayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBizFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "bizFrom");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
      final Message _result;
      // Only the first row the cursor yields is mapped.
      if (_cursor.moveToFirst()) {
        _result = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpOptionIndex;
        _tmpOptionIndex = _cursor.getLong(_cursorIndexOfOptionIndex);
        _result.setOptionIndex(_tmpOptionIndex);
        final long _tmpAfterSeq;
        _tmpAfterSeq = _cursor.getLong(_cursorIndexOfAfterSeq);
        _result.setAfterSeq(_tmpAfterSeq);
        final long _tmpOrder;
        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        _result.setSeq(_tmpSeq);
        final long _tmpFrom;
        _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
        _result.setFrom(_tmpFrom);
        final long _tmpTo;
        _tmpTo = _cursor.getLong(_cursorIndexOfTo);
        _result.setTo(_tmpTo);
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp != 0;
        _result.setVisible(_tmpVisible);
        final Date _tmpSendDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
        _tmpSendDate = DbTypeConverters.fromTimestam(_tmp_1);
        _result.setSendDate(_tmpSendDate);
        final MessageType _tmpType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __messageTypeConverter.toMessageType(_tmp_2);
        _result.setType(_tmpType);
        final MessageState _tmpState;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfState);
        _tmpState = __messageTypeConverter.toMessageState(_tmp_3);
        _result.setState(_tmpState);
        final Long _tmpContentLength;
        if (_cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpContentLength = null;
        } else {
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        }
        _result.setContentLength(_tmpContentLength);
        final Boolean _tmpRead;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfRead);
        }
        if (_tmp_4 == null) {
          _tmpRead = null;
        } else {
          _tmpRead = _tmp_4 != 0;
        }
        _result.setRead(_tmpRead);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
        final String _tmpResourceUrl;
        _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _result.setResourceUrl(_tmpResourceUrl);
        final int _tmpDisplayStatus;
        _tmpDisplayStatus = _cursor.getInt(_cursorIndexOfDisplayStatus);
        _result.setDisplayStatus(_tmpDisplayStatus);
        final int _tmpTransferType;
        _tmpTransferType = _cursor.getInt(_cursorIndexOfTransferType);
        _result.setTransferType(_tmpTransferType);
        final int _tmpFailReason;
        _tmpFailReason = _cursor.getInt(_cursorIndexOfFailReason);
        _result.setFailReason(_tmpFailReason);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpBizFrom;
        _tmpBizFrom = _cursor.getInt(_cursorIndexOfBizFrom);
        _result.setBizFrom(_tmpBizFrom);
        final byte[] _tmpExtraData;
        _tmpExtraData = _cursor.getBlob(_cursorIndexOfExtraData);
        _result.setExtraData(_tmpExtraData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The same lookup, also narrowed by type. The type is a raw int bound as it is, not a
   * MessageType passed through the converter, so callers have to pass the stored int code.
   */
  @Override
  public final Message getMessageByOptionIndex(long optionIndex, int type) {
    final String _sql = "SELECT `Message`.`id` AS `id`, `Message`.`optionIndex` AS `optionIndex`, `Message`.`afterSeq` AS `afterSeq`, `Message`.`serNum` AS `serNum`, `Message`.`seq` AS `seq`, `Message`.`fromUid` AS `fromUid`, `Message`.`toUid` AS `toUid`, `Message`.`visible` AS `visible`, `Message`.`sendDate` AS `sendDate`, `Message`.`type` AS `type`, `Message`.`state` AS `state`, `Message`.`contentLength` AS `contentLength`, `Message`.`isRead` AS `isRead`, `Message`.`content` AS `content`, `Message`.`resourceUrl` AS `resourceUrl`, `Message`.`displayStatus` AS `displayStatus`, `Message`.`transferType` AS `transferType`, `Message`.`failReason` AS `failReason`, `Message`.`width` AS `width`, `Message`.`height` AS `height`, `Message`.`description` AS `description`, `Message`.`bizFrom` AS `bizFrom`, `Message`.`extraData` AS `extraData` FROM message WHERE optionIndex = ? AND type=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, optionIndex);
    _argIndex = 2;
    // Index 2 carries the raw type int for type=?.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "optionIndex");
      final int _cursorIndexOfAfterSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "afterSeq");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serNum");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfDisplayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBizFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "bizFrom");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
      final Message _result;
      // Returns null when no row has both the optionIndex and the type.
      if (_cursor.moveToFirst()) {
        _result = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpOptionIndex;
        _tmpOptionIndex = _cursor.getLong(_cursorIndexOfOptionIndex);
        _result.setOptionIndex(_tmpOptionIndex);
        final long _tmpAfterSeq;
        _tmpAfterSeq = _cursor.getLong(_cursorIndexOfAfterSeq);
        _result.setAfterSeq(_tmpAfterSeq);
        final long _tmpOrder;
        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        _result.setSeq(_tmpSeq);
        final long _tmpFrom;
        _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
        _result.setFrom(_tmpFrom);
        final long _tmpTo;
        _tmpTo = _cursor.getLong(_cursorIndexOfTo);
        _result.setTo(_tmpTo);
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp != 0;
        _result.setVisible(_tmpVisible);
        final Date _tmpSendDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
        _tmpSendDate = DbTypeConverters.fromTimestam(_tmp_1);
        _result.setSendDate(_tmpSendDate);
        final MessageType _tmpType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __messageTypeConverter.toMessageType(_tmp_2);
        _result.setType(_tmpType);
        final MessageState _tmpState;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfState);
        _tmpState = __messageTypeConverter.toMessageState(_tmp_3);
        _result.setState(_tmpState);
        final Long _tmpContentLength;
        if (_cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpContentLength = null;
        } else {
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        }
        _result.setContentLength(_tmpContentLength);
        final Boolean _tmpRead;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfRead);
        }
        if (_tmp_4 == null) {
          _tmpRead = null;
        } else {
          _tmpRead = _tmp_4 != 0;
        }
        _result.setRead(_tmpRead);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
        final String _tmpResourceUrl;
        _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _result.setResourceUrl(_tmpResourceUrl);
        final int _tmpDisplayStatus;
        _tmpDisplayStatus = _cursor.getInt(_cursorIndexOfDisplayStatus);
        _result.setDisplayStatus(_tmpDisplayStatus);
        final int _tmpTransferType;
        _tmpTransferType = _cursor.getInt(_cursorIndexOfTransferType);
        _result.setTransferType(_tmpTransferType);
        final int _tmpFailReason;
        _tmpFailReason = _cursor.getInt(_cursorIndexOfFailReason);
        _result.setFailReason(_tmpFailReason);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpBizFrom;
        _tmpBizFrom = _cursor.getInt(_cursorIndexOfBizFrom);
        _result.setBizFrom(_tmpBizFrom);
        final byte[] _tmpExtraData;
        _tmpExtraData = _cursor.getBlob(_cursorIndexOfExtraData);
        _result.setExtraData(_tmpExtraData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Among rows that share an optionIndex, returns the one with the highest seq, or null. Unlike
   * getMessageByOptionIndex, the choice among duplicates is decided by the ORDER BY.
   */
  @Override
  public final Message getLatestMessageByOptionIndex(long optionIndex) {
    // ORDER BY seq DESC with LIMIT 1 makes the result the largest seq for that optionIndex.
    final String _sql = "SELECT `Message`.`id` AS `id`, `Message`.`optionIndex` AS `optionIndex`, `Message`.`afterSeq` AS `afterSeq`, `Message`.`serNum` AS `serNum`, `Message`.`seq` AS `seq`, `Message`.`fromUid` AS `fromUid`, `Message`.`toUid` AS `toUid`, `Message`.`visible` AS `visible`, `Message`.`sendDate` AS `sendDate`, `Message`.`type` AS `type`, `Message`.`state` AS `state`, `Message`.`contentLength` AS `contentLength`, `Message`.`isRead` AS `isRead`, `Message`.`content` AS `content`, `Message`.`resourceUrl` AS `resourceUrl`, `Message`.`displayStatus` AS `displayStatus`, `Message`.`transferType` AS `transferType`, `Message`.`failReason` AS `failReason`, `Message`.`width` AS `width`, `Message`.`height` AS `height`, `Message`.`description` AS `description`, `Message`.`bizFrom` AS `bizFrom`, `Message`.`extraData` AS `extraData` FROM message WHERE optionIndex = ? ORDER BY seq DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, optionIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "optionIndex");
      final int _cursorIndexOfAfterSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "afterSeq");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serNum");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfDisplayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBizFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "bizFrom");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
      final Message _result;
      // No row with that optionIndex gives null.
      if (_cursor.moveToFirst()) {
        _result = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpOptionIndex;
        _tmpOptionIndex = _cursor.getLong(_cursorIndexOfOptionIndex);
        _result.setOptionIndex(_tmpOptionIndex);
        final long _tmpAfterSeq;
        _tmpAfterSeq = _cursor.getLong(_cursorIndexOfAfterSeq);
        _result.setAfterSeq(_tmpAfterSeq);
        final long _tmpOrder;
        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        _result.setSeq(_tmpSeq);
        final long _tmpFrom;
        _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
        _result.setFrom(_tmpFrom);
        final long _tmpTo;
        _tmpTo = _cursor.getLong(_cursorIndexOfTo);
        _result.setTo(_tmpTo);
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp != 0;
        _result.setVisible(_tmpVisible);
        final Date _tmpSendDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
        _tmpSendDate = DbTypeConverters.fromTimestam(_tmp_1);
        _result.setSendDate(_tmpSendDate);
        final MessageType _tmpType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __messageTypeConverter.toMessageType(_tmp_2);
        _result.setType(_tmpType);
        final MessageState _tmpState;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfState);
        _tmpState = __messageTypeConverter.toMessageState(_tmp_3);
        _result.setState(_tmpState);
        final Long _tmpContentLength;
        if (_cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpContentLength = null;
        } else {
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        }
        _result.setContentLength(_tmpContentLength);
        final Boolean _tmpRead;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfRead);
        }
        if (_tmp_4 == null) {
          _tmpRead = null;
        } else {
          _tmpRead = _tmp_4 != 0;
        }
        _result.setRead(_tmpRead);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
        final String _tmpResourceUrl;
        _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _result.setResourceUrl(_tmpResourceUrl);
        final int _tmpDisplayStatus;
        _tmpDisplayStatus = _cursor.getInt(_cursorIndexOfDisplayStatus);
        _result.setDisplayStatus(_tmpDisplayStatus);
        final int _tmpTransferType;
        _tmpTransferType = _cursor.getInt(_cursorIndexOfTransferType);
        _result.setTransferType(_tmpTransferType);
        final int _tmpFailReason;
        _tmpFailReason = _cursor.getInt(_cursorIndexOfFailReason);
        _result.setFailReason(_tmpFailReason);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpBizFrom;
        _tmpBizFrom = _cursor.getInt(_cursorIndexOfBizFrom);
        _result.setBizFrom(_tmpBizFrom);
        final byte[] _tmpExtraData;
        _tmpExtraData = _cursor.getBlob(_cursorIndexOfExtraData);
        _result.setExtraData(_tmpExtraData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every type-8 row whose sendDate is less than 86,400,000 units before the argument;
   * 1000 * 60 * 60 * 24 is the number of milliseconds in 24 hours. Example: argument 100,000,000
   * keeps rows with sendDate above 13,600,000. Rows dated after the argument match too, because
   * the difference is then negative.
   */
  @Override
  public final List<Message> getOrderCenterMessagesIn24Hours(long sendDate) {
    // SQLite computes the product 86,400,000 as an integer for the comparison. The argument is
    // subtracted from nothing else, so it has to be in the units stored in sendDate.
    final String _sql = "SELECT `Message`.`id` AS `id`, `Message`.`optionIndex` AS `optionIndex`, `Message`.`afterSeq` AS `afterSeq`, `Message`.`serNum` AS `serNum`, `Message`.`seq` AS `seq`, `Message`.`fromUid` AS `fromUid`, `Message`.`toUid` AS `toUid`, `Message`.`visible` AS `visible`, `Message`.`sendDate` AS `sendDate`, `Message`.`type` AS `type`, `Message`.`state` AS `state`, `Message`.`contentLength` AS `contentLength`, `Message`.`isRead` AS `isRead`, `Message`.`content` AS `content`, `Message`.`resourceUrl` AS `resourceUrl`, `Message`.`displayStatus` AS `displayStatus`, `Message`.`transferType` AS `transferType`, `Message`.`failReason` AS `failReason`, `Message`.`width` AS `width`, `Message`.`height` AS `height`, `Message`.`description` AS `description`, `Message`.`bizFrom` AS `bizFrom`, `Message`.`extraData` AS `extraData` FROM message WHERE type= 8 AND ? - sendDate < 1000 * 60 * 60 * 24";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is the reference time that each row's sendDate is subtracted from.
    _statement.bindLong(_argIndex, sendDate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "optionIndex");
      final int _cursorIndexOfAfterSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "afterSeq");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serNum");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfDisplayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBizFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "bizFrom");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
      // The SQL has no ORDER BY, so the list follows whatever order SQLite scans the rows in.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpOptionIndex;
        _tmpOptionIndex = _cursor.getLong(_cursorIndexOfOptionIndex);
        _item.setOptionIndex(_tmpOptionIndex);
        final long _tmpAfterSeq;
        _tmpAfterSeq = _cursor.getLong(_cursorIndexOfAfterSeq);
        _item.setAfterSeq(_tmpAfterSeq);
        final long _tmpOrder;
        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final long _tmpFrom;
        _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
        _item.setFrom(_tmpFrom);
        final long _tmpTo;
        _tmpTo = _cursor.getLong(_cursorIndexOfTo);
        _item.setTo(_tmpTo);
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp != 0;
        _item.setVisible(_tmpVisible);
        final Date _tmpSendDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
        // sendDate is converted back to a Date, even though the filter worked on the raw long.
        _tmpSendDate = DbTypeConverters.fromTimestam(_tmp_1);
        _item.setSendDate(_tmpSendDate);
        final MessageType _tmpType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __messageTypeConverter.toMessageType(_tmp_2);
        _item.setType(_tmpType);
        final MessageState _tmpState;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfState);
        _tmpState = __messageTypeConverter.toMessageState(_tmp_3);
        _item.setState(_tmpState);
        final Long _tmpContentLength;
        if (_cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpContentLength = null;
        } else {
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        }
        _item.setContentLength(_tmpContentLength);
        final Boolean _tmpRead;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfRead);
        }
        if (_tmp_4 == null) {
          _tmpRead = null;
        } else {
          _tmpRead = _tmp_4 != 0;
        }
        _item.setRead(_tmpRead);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpResourceUrl;
        _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _item.setResourceUrl(_tmpResourceUrl);
        final int _tmpDisplayStatus;
        _tmpDisplayStatus = _cursor.getInt(_cursorIndexOfDisplayStatus);
        _item.setDisplayStatus(_tmpDisplayStatus);
        final int _tmpTransferType;
        _tmpTransferType = _cursor.getInt(_cursorIndexOfTransferType);
        _item.setTransferType(_tmpTransferType);
        final int _tmpFailReason;
        _tmpFailReason = _cursor.getInt(_cursorIndexOfFailReason);
        _item.setFailReason(_tmpFailReason);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpBizFrom;
        _tmpBizFrom = _cursor.getInt(_cursorIndexOfBizFrom);
        _item.setBizFrom(_tmpBizFrom);
        final byte[] _tmpExtraData;
        _tmpExtraData = _cursor.getBlob(_cursorIndexOfExtraData);
        _item.setExtraData(_tmpExtraData);
        _result.add(_item);
      }
      // Returns an empty list when no type-8 row falls in the window.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every state-1 row whose fromUid equals groupId, in no guaranteed order because there is
   * no ORDER BY. These are the rows updateSendingTimeout can move to state 2.
   */
  @Override
  public final List<Message> getSendingStateMessages(long groupId) {
    final String _sql = "SELECT `Message`.`id` AS `id`, `Message`.`optionIndex` AS `optionIndex`, `Message`.`afterSeq` AS `afterSeq`, `Message`.`serNum` AS `serNum`, `Message`.`seq` AS `seq`, `Message`.`fromUid` AS `fromUid`, `Message`.`toUid` AS `toUid`, `Message`.`visible` AS `visible`, `Message`.`sendDate` AS `sendDate`, `Message`.`type` AS `type`, `Message`.`state` AS `state`, `Message`.`contentLength` AS `contentLength`, `Message`.`isRead` AS `isRead`, `Message`.`content` AS `content`, `Message`.`resourceUrl` AS `resourceUrl`, `Message`.`displayStatus` AS `displayStatus`, `Message`.`transferType` AS `transferType`, `Message`.`failReason` AS `failReason`, `Message`.`width` AS `width`, `Message`.`height` AS `height`, `Message`.`description` AS `description`, `Message`.`bizFrom` AS `bizFrom`, `Message`.`extraData` AS `extraData` FROM message WHERE state=1 AND fromUid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // groupId is the value compared with fromUid.
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "optionIndex");
      final int _cursorIndexOfAfterSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "afterSeq");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serNum");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfDisplayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBizFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "bizFrom");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // Each row is mapped in full, including its state, which reads back as the MessageState the
      // converter maps 1 to.
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpOptionIndex;
        _tmpOptionIndex = _cursor.getLong(_cursorIndexOfOptionIndex);
        _item.setOptionIndex(_tmpOptionIndex);
        final long _tmpAfterSeq;
        _tmpAfterSeq = _cursor.getLong(_cursorIndexOfAfterSeq);
        _item.setAfterSeq(_tmpAfterSeq);
        final long _tmpOrder;
        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final long _tmpFrom;
        _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
        _item.setFrom(_tmpFrom);
        final long _tmpTo;
        _tmpTo = _cursor.getLong(_cursorIndexOfTo);
        _item.setTo(_tmpTo);
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp != 0;
        _item.setVisible(_tmpVisible);
        final Date _tmpSendDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
        _tmpSendDate = DbTypeConverters.fromTimestam(_tmp_1);
        _item.setSendDate(_tmpSendDate);
        final MessageType _tmpType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __messageTypeConverter.toMessageType(_tmp_2);
        _item.setType(_tmpType);
        final MessageState _tmpState;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfState);
        _tmpState = __messageTypeConverter.toMessageState(_tmp_3);
        _item.setState(_tmpState);
        final Long _tmpContentLength;
        if (_cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpContentLength = null;
        } else {
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        }
        _item.setContentLength(_tmpContentLength);
        final Boolean _tmpRead;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfRead);
        }
        if (_tmp_4 == null) {
          _tmpRead = null;
        } else {
          _tmpRead = _tmp_4 != 0;
        }
        _item.setRead(_tmpRead);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpResourceUrl;
        _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _item.setResourceUrl(_tmpResourceUrl);
        final int _tmpDisplayStatus;
        _tmpDisplayStatus = _cursor.getInt(_cursorIndexOfDisplayStatus);
        _item.setDisplayStatus(_tmpDisplayStatus);
        final int _tmpTransferType;
        _tmpTransferType = _cursor.getInt(_cursorIndexOfTransferType);
        _item.setTransferType(_tmpTransferType);
        final int _tmpFailReason;
        _tmpFailReason = _cursor.getInt(_cursorIndexOfFailReason);
        _item.setFailReason(_tmpFailReason);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpBizFrom;
        _tmpBizFrom = _cursor.getInt(_cursorIndexOfBizFrom);
        _item.setBizFrom(_tmpBizFrom);
        final byte[] _tmpExtraData;
        _tmpExtraData = _cursor.getBlob(_cursorIndexOfExtraData);
        _item.setExtraData(_tmpExtraData);
        _result.add(_item);
      }
      // Returns an empty list when that sender has no state-1 rows.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches one direction only: fromUid and toUid must equal the arguments in that order, so rows
   * sent the other way are not returned. type is a raw stored int, and the result is newest first.
   */
  @Override
  public final List<Message> getSpecificTypeMessage(long fromUid, long toUid, int type) {
    final String _sql = "SELECT `Message`.`id` AS `id`, `Message`.`optionIndex` AS `optionIndex`, `Message`.`afterSeq` AS `afterSeq`, `Message`.`serNum` AS `serNum`, `Message`.`seq` AS `seq`, `Message`.`fromUid` AS `fromUid`, `Message`.`toUid` AS `toUid`, `Message`.`visible` AS `visible`, `Message`.`sendDate` AS `sendDate`, `Message`.`type` AS `type`, `Message`.`state` AS `state`, `Message`.`contentLength` AS `contentLength`, `Message`.`isRead` AS `isRead`, `Message`.`content` AS `content`, `Message`.`resourceUrl` AS `resourceUrl`, `Message`.`displayStatus` AS `displayStatus`, `Message`.`transferType` AS `transferType`, `Message`.`failReason` AS `failReason`, `Message`.`width` AS `width`, `Message`.`height` AS `height`, `Message`.`description` AS `description`, `Message`.`bizFrom` AS `bizFrom`, `Message`.`extraData` AS `extraData` FROM message WHERE fromUid=? AND toUid=? AND type=? ORDER BY sendDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fromUid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toUid);
    _argIndex = 3;
    // The raw int at index 3 is compared with the stored type, with no converter applied.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "optionIndex");
      final int _cursorIndexOfAfterSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "afterSeq");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serNum");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
      final int _cursorIndexOfDisplayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "displayStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFailReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failReason");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBizFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "bizFrom");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // Rows are appended newest first, following sendDate DESC.
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpOptionIndex;
        _tmpOptionIndex = _cursor.getLong(_cursorIndexOfOptionIndex);
        _item.setOptionIndex(_tmpOptionIndex);
        final long _tmpAfterSeq;
        _tmpAfterSeq = _cursor.getLong(_cursorIndexOfAfterSeq);
        _item.setAfterSeq(_tmpAfterSeq);
        final long _tmpOrder;
        _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final long _tmpSeq;
        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final long _tmpFrom;
        _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
        _item.setFrom(_tmpFrom);
        final long _tmpTo;
        _tmpTo = _cursor.getLong(_cursorIndexOfTo);
        _item.setTo(_tmpTo);
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp != 0;
        _item.setVisible(_tmpVisible);
        final Date _tmpSendDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfSendDate);
        _tmpSendDate = DbTypeConverters.fromTimestam(_tmp_1);
        _item.setSendDate(_tmpSendDate);
        final MessageType _tmpType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __messageTypeConverter.toMessageType(_tmp_2);
        _item.setType(_tmpType);
        final MessageState _tmpState;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfState);
        _tmpState = __messageTypeConverter.toMessageState(_tmp_3);
        _item.setState(_tmpState);
        final Long _tmpContentLength;
        if (_cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpContentLength = null;
        } else {
          _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        }
        _item.setContentLength(_tmpContentLength);
        final Boolean _tmpRead;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfRead);
        }
        if (_tmp_4 == null) {
          _tmpRead = null;
        } else {
          _tmpRead = _tmp_4 != 0;
        }
        _item.setRead(_tmpRead);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpResourceUrl;
        _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _item.setResourceUrl(_tmpResourceUrl);
        final int _tmpDisplayStatus;
        _tmpDisplayStatus = _cursor.getInt(_cursorIndexOfDisplayStatus);
        _item.setDisplayStatus(_tmpDisplayStatus);
        final int _tmpTransferType;
        _tmpTransferType = _cursor.getInt(_cursorIndexOfTransferType);
        _item.setTransferType(_tmpTransferType);
        final int _tmpFailReason;
        _tmpFailReason = _cursor.getInt(_cursorIndexOfFailReason);
        _item.setFailReason(_tmpFailReason);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpBizFrom;
        _tmpBizFrom = _cursor.getInt(_cursorIndexOfBizFrom);
        _item.setBizFrom(_tmpBizFrom);
        final byte[] _tmpExtraData;
        _tmpExtraData = _cursor.getBlob(_cursorIndexOfExtraData);
        _item.setExtraData(_tmpExtraData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows whose fromUid equals the argument, leaving out type 9, displayStatus 2 or 3, and
   * bizFrom 1. The displayStatus exclusions match the fromUid side of getLatestMessageByTargetUid,
   * which also drops 2 and 3 there.
   */
  @Override
  public final int getReceiveMessageCount(long toUid) {
    final String _sql = "SELECT count(*) FROM message WHERE fromUid=? AND type!=9 AND displayStatus!=2 AND displayStatus!=3 AND bizFrom != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The toUid argument is bound to the fromUid placeholder.
    _statement.bindLong(_argIndex, toUid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) without GROUP BY always returns exactly one row, 0 for no matches, and getInt(0)
      // reads its only column. The else branch returns 0 as well.
      if (_cursor.moveToFirst()) {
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

  /**
   * Counts rows whose toUid equals the argument, leaving out type 9, displayStatus 1 or 3, and
   * bizFrom 1. These exclusions match the toUid side of getLatestMessageByTargetUid.
   */
  @Override
  public final int getSendMessageCount(long fromUid) {
    final String _sql = "SELECT count(*) FROM message WHERE toUid=? AND type!=9 AND displayStatus!=1 AND displayStatus!=3 AND bizFrom != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The fromUid argument is bound to the toUid placeholder.
    _statement.bindLong(_argIndex, fromUid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // As in getReceiveMessageCount, the single count row is read from column 0, and 0 is
      // returned if the cursor has no row.
      if (_cursor.moveToFirst()) {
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
}
