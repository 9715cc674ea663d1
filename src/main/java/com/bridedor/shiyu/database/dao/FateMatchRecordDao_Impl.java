/*
 * Stores, clears and reads FateMatchRecord rows in a Room-managed SQLite table, with each row
 * belonging to an owning mineUserId. The constructor prepares one insertion adapter and three
 * reusable statements against the shared RoomDatabase. Each write method borrows its statement,
 * binds arguments, runs it inside its own transaction and then hands the statement back. The
 * single read method returns every record of one owner, newest first, and rebuilds each object
 * column by column. Each write opens a transaction only around its one statement, so separate
 * calls are never grouped into one atomic unit here.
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

import com.bridedor.shiyu.database.table.FateMatchRecord;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FateMatchRecordDao_Impl implements FateMatchRecordDao {
  /**
   * Every statement here is compiled against this database and every transaction opens on it; the
   * caller supplies it and it is never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole records with INSERT OR REPLACE, so a record that clashes with an existing key
   * overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<FateMatchRecord> __insertionAdapterOfFateMatchRecord;

  /**
   * The shared statements are compiled once and reused; each method must release the one it
   * acquired so the cached statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelRecordByTime;

  private final SharedSQLiteStatement __preparedStmtOfDelRecordByUserId;

  private final SharedSQLiteStatement __preparedStmtOfAllRead;

  public FateMatchRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFateMatchRecord = new EntityInsertionAdapter<FateMatchRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FateMatchRecord` (`userId`,`mineUserId`,`headerPic`,`nickname`,`nickColor`,`content`,`sentTime`,`read`,`city`,`age`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind indexes 1 to 10 follow the column order in createQuery. Nullable text fields bind SQL
      // NULL instead of a string, and numeric fields bind directly.
      @Override
      public void bind(SupportSQLiteStatement stmt, FateMatchRecord value) {
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getMineUserId());
        if (value.getHeaderPic() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHeaderPic());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickname());
        }
        if (value.getNickColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNickColor());
        }
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        stmt.bindLong(7, value.getSentTime());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        _tmp = value.getRead() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getCity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCity());
        }
        stmt.bindLong(10, value.getAge());
      }
    };
    this.__preparedStmtOfDelRecordByTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes strictly older rows only: with time 1000, a row sent at 999 is deleted and one
        // sent at 1000 is kept. There is no owner filter, so old records of every mineUserId go.
        final String _query = "DELETE FROM FateMatchRecord WHERE sentTime < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelRecordByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both ids must match, so the same userId stored under a different owner survives.
        final String _query = "DELETE FROM FateMatchRecord WHERE userId = ? and mineUserId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfAllRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches only this owner's unread rows; rows already read or owned by others are left as
        // they are.
        final String _query = "UPDATE FateMatchRecord SET read = 1 WHERE read = 0 and mineUserId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final FateMatchRecord bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the written row; the transaction commits only if the
      // insert returns without throwing.
      long _result = __insertionAdapterOfFateMatchRecord.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending in finally rolls the transaction back whenever an exception skipped
      // setTransactionSuccessful.
      __db.endTransaction();
    }
  }

  @Override
  public void delRecordByTime(final long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelRecordByTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the shared statement is not left
      // checked out.
      __preparedStmtOfDelRecordByTime.release(_stmt);
    }
  }

  @Override
  public void delRecordByUserId(final long userId, final long mineId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelRecordByUserId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mineId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelRecordByUserId.release(_stmt);
    }
  }

  @Override
  public void allRead(final long mineId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAllRead.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mineId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfAllRead.release(_stmt);
    }
  }

  @Override
  public List<FateMatchRecord> queryFateMatchRecord(final long mineId) {
    // Newest first; an owner with no records yields an empty list, never null.
    final String _sql = "SELECT * FROM FateMatchRecord WHERE mineUserId = ? ORDER BY sentTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mineId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMineUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "mineUserId");
      final int _cursorIndexOfHeaderPic = CursorUtil.getColumnIndexOrThrow(_cursor, "headerPic");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfNickColor = CursorUtil.getColumnIndexOrThrow(_cursor, "nickColor");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      // getCount presizes the list to the exact number of rows.
      final List<FateMatchRecord> _result = new ArrayList<FateMatchRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FateMatchRecord _item;
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpMineUserId;
        _tmpMineUserId = _cursor.getLong(_cursorIndexOfMineUserId);
        final String _tmpHeaderPic;
        _tmpHeaderPic = _cursor.getString(_cursorIndexOfHeaderPic);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        final String _tmpNickColor;
        _tmpNickColor = _cursor.getString(_cursorIndexOfNickColor);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final long _tmpSentTime;
        _tmpSentTime = _cursor.getLong(_cursorIndexOfSentTime);
        final boolean _tmpRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        // Any nonzero stored value, not just 1, reads back as true.
        _tmpRead = _tmp != 0;
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        _item = new FateMatchRecord(_tmpUserId,_tmpMineUserId,_tmpHeaderPic,_tmpNickname,_tmpNickColor,_tmpContent,_tmpSentTime,_tmpRead,_tmpCity,_tmpAge);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps run even if reading a column throws; release returns the query to Room's pool,
      // so _statement must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }
}
