/*
 * Keeps a per-user list of local music tracks in the LocalMusic table, where mineUserId ties each
 * row to one user. Inserts and the two deletes each run in a database transaction that commits
 * only if the statement completes. They reuse an adapter and two shared delete statements built in
 * the constructor. Reads come back as LiveData: the query is bound once, and the invalidation
 * tracker reruns it while the LiveData is observed and the LocalMusic table changes. Callers
 * therefore see inserts and deletes made through this class without querying again.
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

import com.bridedor.shiyu.bean.table.LocalMusic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LocalMusicDao_Impl implements LocalMusicDao {
  private final RoomDatabase __db;

  /**
   * Shared by both insert overloads; each run binds the six columns of one track.
   */
  private final EntityInsertionAdapter<LocalMusic> __insertionAdapterOfLocalMusic;

  /**
   * Compiled once; every acquire below is paired with a release in a finally block so the
   * statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveSingleLocalMusic;

  private final SharedSQLiteStatement __preparedStmtOfClearLocalMusic;

  public LocalMusicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalMusic = new EntityInsertionAdapter<LocalMusic>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with a stored row on a primary or unique key is skipped. Bind
        // indexes 1 to 6 follow this column order.
        return "INSERT OR IGNORE INTO `LocalMusic` (`title`,`path`,`duration`,`cover`,`singer`,`mineUserId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalMusic value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        // duration and mineUserId are primitive longs, so they are always bound as numbers and
        // never as NULL, unlike the string columns.
        stmt.bindLong(3, value.getDuration());
        if (value.getCover() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCover());
        }
        if (value.getSinger() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSinger());
        }
        stmt.bindLong(6, value.getMineUserId());
      }
    };
    this.__preparedStmtOfRemoveSingleLocalMusic = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalMusic where mineUserId = ? and path = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearLocalMusic = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalMusic where mineUserId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<LocalMusic> beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list: if any insert throws, endTransaction rolls back the
      // earlier rows of the same call, so none of them are kept.
      __insertionAdapterOfLocalMusic.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final LocalMusic beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalMusic.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeSingleLocalMusic(final long mineId, final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveSingleLocalMusic.acquire();
    int _argIndex = 1;
    // mineId goes to the first placeholder and path to the second, in the order of the DELETE
    // text.
    _stmt.bindLong(_argIndex, mineId);
    _argIndex = 2;
    // A null path matches no row, because path = NULL is never true in SQL, so nothing is deleted.
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, even on failure, so the next caller can acquire
      // it again.
      __preparedStmtOfRemoveSingleLocalMusic.release(_stmt);
    }
  }

  @Override
  public void clearLocalMusic(final long mineId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearLocalMusic.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mineId);
    __db.beginTransaction();
    try {
      // Removes every track of this user only; rows of other users stay.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearLocalMusic.release(_stmt);
    }
  }

  @Override
  public LiveData<List<LocalMusic>> queryLocalMusics(final long mineId) {
    final String _sql = "SELECT * FROM LocalMusic where mineUserId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here, and the same bound query is reused on every refresh of the LiveData.
    _statement.bindLong(_argIndex, mineId);
    // The table array names which table's changes trigger a rerun; false means the refresh query
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LocalMusic"}, false, new Callable<List<LocalMusic>>() {
      @Override
      public List<LocalMusic> call() throws Exception {
        // Runs on Room's query executor rather than the caller's thread, when the LiveData becomes
        // active and again after each change to the table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfSinger = CursorUtil.getColumnIndexOrThrow(_cursor, "singer");
          final int _cursorIndexOfMineUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "mineUserId");
          // A user with no tracks gets an empty list, so the LiveData holds an empty list rather
          // than null.
          final List<LocalMusic> _result = new ArrayList<LocalMusic>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final String _tmpSinger;
            if (_cursor.isNull(_cursorIndexOfSinger)) {
              _tmpSinger = null;
            } else {
              _tmpSinger = _cursor.getString(_cursorIndexOfSinger);
            }
            final long _tmpMineUserId;
            _tmpMineUserId = _cursor.getLong(_cursorIndexOfMineUserId);
            final LocalMusic _item = new LocalMusic(_tmpTitle,_tmpPath,_tmpDuration,_tmpCover,_tmpSinger,_tmpMineUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the query stays bound for the next refresh.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage collected, because until
      // then the LiveData may call it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
