/*
 * Records the result of each red packet per family and per user in the RedPacketRecord table. The
 * inserts and the delete each run in a transaction that commits only if the statement completes.
 * They use an adapter and a shared delete statement built once in the constructor. The query
 * filters on both familyId and mineUserId and reads on the calling thread into a plain list.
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

import com.bridedor.shiyu.bean.table.RedPacketRecord;

import java.util.ArrayList;
import java.util.List;

public final class RedPacketRecordDao_Impl implements RedPacketRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RedPacketRecord> __insertionAdapterOfRedPacketRecord;

  private final SharedSQLiteStatement __preparedStmtOfClearGroupUser;

  public RedPacketRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRedPacketRecord = new EntityInsertionAdapter<RedPacketRecord>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with a stored row on a primary or unique key is skipped. Bind
        // indexes 1 to 4 follow this column order.
        return "INSERT OR IGNORE INTO `RedPacketRecord` (`redId`,`familyId`,`resultType`,`mineUserId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RedPacketRecord value) {
        // redId, familyId and mineUserId are primitive numbers and always bound; only resultType
        // can be stored as NULL.
        stmt.bindLong(1, value.getRedId());
        stmt.bindLong(2, value.getFamilyId());
        if (value.getResultType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResultType());
        }
        stmt.bindLong(4, value.getMineUserId());
      }
    };
    this.__preparedStmtOfClearGroupUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RedPacketRecord";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<RedPacketRecord> beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so an exception on any record rolls back the
      // records before it in the same call.
      __insertionAdapterOfRedPacketRecord.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final RedPacketRecord beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRedPacketRecord.insert(beans);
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
      // Deletes every record of every family and every user, not only the current user's.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, even when the delete throws, so the shared statement stays
      // reusable.
      __preparedStmtOfClearGroupUser.release(_stmt);
    }
  }

  @Override
  public List<RedPacketRecord> queryRecords(final int familyId, final long mineId) {
    final String _sql = "SELECT * FROM RedPacketRecord where familyId = ? and mineUserId = ?";
    // The 2 is the placeholder count: argument 1 is familyId and argument 2 is mineId, in the
    // order of the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, familyId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mineId);
    __db.assertNotSuspendingTransaction();
    // Blocks the calling thread until the rows are read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRedId = CursorUtil.getColumnIndexOrThrow(_cursor, "redId");
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfResultType = CursorUtil.getColumnIndexOrThrow(_cursor, "resultType");
      final int _cursorIndexOfMineUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "mineUserId");
      // No matching rows gives an empty list, never null.
      final List<RedPacketRecord> _result = new ArrayList<RedPacketRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpRedId;
        // redId and familyId are read as int values to match the RedPacketRecord constructor.
        _tmpRedId = _cursor.getInt(_cursorIndexOfRedId);
        final int _tmpFamilyId;
        _tmpFamilyId = _cursor.getInt(_cursorIndexOfFamilyId);
        final String _tmpResultType;
        if (_cursor.isNull(_cursorIndexOfResultType)) {
          _tmpResultType = null;
        } else {
          _tmpResultType = _cursor.getString(_cursorIndexOfResultType);
        }
        final long _tmpMineUserId;
        _tmpMineUserId = _cursor.getLong(_cursorIndexOfMineUserId);
        final RedPacketRecord _item = new RedPacketRecord(_tmpRedId,_tmpFamilyId,_tmpResultType,_tmpMineUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is returned only after the cursor is closed.
      _statement.release();
    }
  }
}
