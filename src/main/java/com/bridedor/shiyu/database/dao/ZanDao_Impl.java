/*
 * Implements ZanDao on a RoomDatabase: an insert that skips duplicates, a delete of every
 * ZanRecord row, and a single-row lookup by userId exposed as LiveData. Writes run inside their
 * own transaction and must not be called from a suspending transaction. The delete reuses one
 * SharedSQLiteStatement, acquired and released per call. The lookup is re-run by Room's
 * invalidation tracker whenever the ZanRecord table changes.
 */
package com.bridedor.shiyu.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bridedor.shiyu.database.table.ZanRecord;

import java.util.concurrent.Callable;

/**
 * Room data access for ZanRecord rows, written in the form Room 2.4 generates for ZanDao.
 */
public final class ZanDao_Impl implements ZanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ZanRecord> __insertionAdapterOfZanRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBalance;

  public ZanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZanRecord = new EntityInsertionAdapter<ZanRecord>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE keeps the existing row on a key conflict, and insertAndReturnId then returns
        // -1 instead of a row id.
        return "INSERT OR IGNORE INTO `ZanRecord` (`userId`,`postId`,`nickName`,`headPic`,`pic`,`videoCover`,`content`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZanRecord value) {
        // Indexes are 1-based and follow the column order in the query above.
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getPostId());
        bindText(stmt, 3, value.getNickName());
        bindText(stmt, 4, value.getHeadPic());
        bindText(stmt, 5, value.getPic());
        bindText(stmt, 6, value.getVideoCover());
        bindText(stmt, 7, value.getContent());
      }
    };
    this.__preparedStmtOfDeleteBalance = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The always-true WHERE makes this delete every row.
        return "DELETE FROM ZanRecord WHERE 1=1";
      }
    };
  }

  /**
   * Null strings are bound as SQL NULL, because bindString does not accept null.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insert(final ZanRecord bean) {
    // Room's check that this blocking call is not made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfZanRecord.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBalance() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBalance.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when the delete throws, so the next call can
      // reuse the shared statement.
      __preparedStmtOfDeleteBalance.release(_stmt);
    }
  }

  @Override
  public LiveData<ZanRecord> getBalance(final long userId) {
    final String _sql = "SELECT * FROM ZanRecord WHERE userId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bound once here; the same statement is re-run each time the LiveData refreshes.
    _statement.bindLong(1, userId);
    // false means the query is not run in a transaction. The callable runs again whenever
    // ZanRecord is invalidated while the LiveData is active.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ZanRecord"}, false, new Callable<ZanRecord>() {
      @Override
      public ZanRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // When no row matches, observers receive null.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // Column indexes are looked up by name, so the result does not depend on the table's
          // column order.
          return new ZanRecord(
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "userId")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "postId")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "nickName")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "headPic")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "pic")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "videoCover")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "content")));
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this callable is collected, because every refresh
        // reuses it.
        _statement.release();
      }
    });
  }
}
