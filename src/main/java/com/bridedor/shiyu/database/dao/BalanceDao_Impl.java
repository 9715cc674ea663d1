/*
 * Saves and reads one balance row per user in the Balance table through Room. The constructor
 * prepares an insert adapter and a reusable delete-all statement. insert and deleteBalance each
 * run their statement inside a transaction that commits only if the statement completes, and rolls
 * back otherwise. getBalance returns a LiveData that reruns its lookup whenever the Balance table
 * is invalidated, so observers see changes written through insert or deleteBalance.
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

import com.bridedor.shiyu.database.table.Balance;

import java.util.concurrent.Callable;

public final class BalanceDao_Impl implements BalanceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Balance> __insertionAdapterOfBalance;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBalance;

  public BalanceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBalance = new EntityInsertionAdapter<Balance>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE keeps a row that conflicts on a unique key and skips the insert instead of
        // failing it.
        return "INSERT OR IGNORE INTO `Balance` (`userId`,`balance`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Balance value) {
        // Index 1 is userId and index 2 is balance, matching the column order in the insert query
        // above.
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getBalance());
      }
    };
    this.__preparedStmtOfDeleteBalance = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Balance";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Balance bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row, or -1 when the insert was ignored.
      long _result = __insertionAdapterOfBalance.insertAndReturnId(bean);
      // Must be set before endTransaction runs in the finally block, or the insert is rolled back
      // even though it succeeded.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBalance() {
    __db.assertNotSuspendingTransaction();
    // The compiled statement is acquired before the transaction and handed back in the finally
    // block, so it can be reused even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBalance.acquire();
    __db.beginTransaction();
    try {
      // No WHERE clause, so rows for every user are removed, not just the current one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBalance.release(_stmt);
    }
  }

  @Override
  public LiveData<Balance> getBalance(final long userId) {
    final String _sql = "SELECT * FROM Balance WHERE userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The table list tells the invalidation tracker which writes should rerun the callable; false
    // means the lookup is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Balance"}, false, new Callable<Balance>() {
      @Override
      public Balance call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final Balance _result;
          // With no row for userId, the LiveData emits null rather than a Balance with default
          // values.
          if(_cursor.moveToFirst()) {
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpBalance;
            _tmpBalance = _cursor.getLong(_cursorIndexOfBalance);
            _result = new Balance(_tmpUserId,_tmpBalance);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same bound query is reused on every rerun, so it goes back to the pool only when this
      // callable is finalized, not after each call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
