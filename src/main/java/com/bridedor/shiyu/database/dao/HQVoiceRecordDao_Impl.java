/*
 * Stores and reads listened-voice records in the HQVoiceListenedRecord table of the given Room
 * database. Each write wraps its statement in a database transaction that commits only if the
 * statement completes, so a failure leaves the table unchanged. The insertion adapter and the
 * delete statement are built once in the constructor and reused by every call. The query method
 * builds and releases its own pooled query each time, and reads rows on the calling thread into a
 * plain list.
 */
package com.bridedor.shiyu.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bridedor.shiyu.bean.HQVoiceListenedRecord;

import java.util.ArrayList;
import java.util.List;

public final class HQVoiceRecordDao_Impl implements HQVoiceRecordDao {
  private final RoomDatabase __db;

  /**
   * Turns each record into one run of the insert statement by binding its three string fields;
   * both insert overloads share it.
   */
  private final EntityInsertionAdapter<HQVoiceListenedRecord> __insertionAdapterOfHQVoiceListenedRecord;

  /**
   * Compiled once and handed out by acquire; each acquire must be paired with a release so later
   * calls can reuse the statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearGroupUser;

  public HQVoiceRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHQVoiceListenedRecord = new EntityInsertionAdapter<HQVoiceListenedRecord>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a record that clashes with a stored row on a primary or unique key
        // is skipped and the stored row is kept, instead of failing. The column order here fixes
        // the bind indexes 1 to 3 used below.
        return "INSERT OR IGNORE INTO `HQVoiceListenedRecord` (`sentTime`,`senderUserId`,`targetId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HQVoiceListenedRecord value) {
        // A null field is stored as SQL NULL rather than skipped, so indexes 1 to 3 are always
        // bound.
        if (value.getSentTime() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSentTime());
        }
        if (value.getSenderUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSenderUserId());
        }
        if (value.getTargetId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTargetId());
        }
      }
    };
    this.__preparedStmtOfClearGroupUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HQVoiceListenedRecord";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<HQVoiceListenedRecord> beans) {
    // Throws if a suspending Room transaction is active, since this blocking call cannot take part
    // in it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction. If any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the rows already written, so a list of 3 that fails
      // on the second keeps none. An ignored duplicate is not a failure.
      __insertionAdapterOfHQVoiceListenedRecord.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final HQVoiceListenedRecord beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHQVoiceListenedRecord.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearGroupUser() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearGroupUser.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row of the table, whatever its targetId or sender.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when the delete throws, so the shared statement
      // is not left locked.
      __preparedStmtOfClearGroupUser.release(_stmt);
    }
  }

  @Override
  public List<HQVoiceListenedRecord> queryRecords(final String targetId) {
    final String _sql = "SELECT * FROM HQVoiceListenedRecord where targetId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null targetId makes the filter targetId = NULL, which SQL never treats as true, so the
    // result is an empty list.
    if (targetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetId);
    }
    __db.assertNotSuspendingTransaction();
    // Blocks the calling thread until the rows are read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and each lookup throws if the
      // column is absent.
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserId");
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
      // Sized from the row count; no matching rows gives an empty list, never null.
      final List<HQVoiceListenedRecord> _result = new ArrayList<HQVoiceListenedRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpSentTime;
        if (_cursor.isNull(_cursorIndexOfSentTime)) {
          _tmpSentTime = null;
        } else {
          _tmpSentTime = _cursor.getString(_cursorIndexOfSentTime);
        }
        final String _tmpSenderUserId;
        if (_cursor.isNull(_cursorIndexOfSenderUserId)) {
          _tmpSenderUserId = null;
        } else {
          _tmpSenderUserId = _cursor.getString(_cursorIndexOfSenderUserId);
        }
        final String _tmpTargetId;
        if (_cursor.isNull(_cursorIndexOfTargetId)) {
          _tmpTargetId = null;
        } else {
          _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        }
        final HQVoiceListenedRecord _item = new HQVoiceListenedRecord(_tmpSentTime,_tmpSenderUserId,_tmpTargetId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query goes back to the pool only after the cursor is closed.
      _statement.release();
    }
  }
}
