/*
 * Records whether a user is logged in, keeping one row per userId in the LoginStatus table with
 * the flag stored as the integer 1 or 0. The insert and the delete each run in a transaction that
 * commits only if the statement completes. The read returns LiveData that the invalidation tracker
 * reloads whenever the LoginStatus table changes. The delete removes the rows of all users, not
 * only one.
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

import com.bridedor.shiyu.database.table.LoginStatus;

import java.util.concurrent.Callable;

public final class LoginStatusDao_Impl implements LoginStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LoginStatus> __insertionAdapterOfLoginStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLoginStatus;

  public LoginStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoginStatus = new EntityInsertionAdapter<LoginStatus>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with a stored row on a primary or unique key is skipped instead of
        // failing, as the DAO's IGNORE asks.
        return "INSERT OR IGNORE INTO `LoginStatus` (`userId`,`login`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginStatus value) {
        stmt.bindLong(1, value.getUserId());
        final int _tmp;
        // true is stored as 1 and false as 0; getLoginStatus maps this back with != 0.
        _tmp = value.getLogin() ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__preparedStmtOfDeleteLoginStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LoginStatus";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LoginStatus bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. When OR IGNORE skips a row that clashes with a stored one,
      // Android's insert reports -1, so callers can tell the write was skipped.
      long _result = __insertionAdapterOfLoginStatus.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLoginStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLoginStatus.acquire();
    __db.beginTransaction();
    try {
      // Clears the login status of every user at once.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLoginStatus.release(_stmt);
    }
  }

  @Override
  public LiveData<LoginStatus> getLoginStatus(final long userId) {
    // LIMIT 1 means at most one row comes back, and it is read with moveToFirst below.
    final String _sql = "SELECT * FROM LoginStatus where userId = ?  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"LoginStatus"}, false, new Callable<LoginStatus>() {
      @Override
      public LoginStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
          final LoginStatus _result;
          // When no row exists for this userId the result is null, so observers must handle a null
          // LoginStatus.
          if(_cursor.moveToFirst()) {
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final boolean _tmpLogin;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLogin);
            // Any non-zero value reads as true: 1 gives true and 0 gives false.
            _tmpLogin = _tmp != 0;
            _result = new LoginStatus(_tmpUserId,_tmpLogin);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only once the callable is collected, because the LiveData may
      // rerun it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
