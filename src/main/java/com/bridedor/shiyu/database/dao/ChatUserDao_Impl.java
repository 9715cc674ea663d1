/*
 * Persists and reads chat contact rows in the ChatUser table, where each row pairs a contact's
 * userId with the mineUserId of the account that owns the contact list. Writes go through one
 * shared insert adapter that replaces conflicting rows and through two reusable delete statements,
 * and each write opens its own transaction that is marked successful only after the statement
 * runs, so a failure rolls it back. The three read methods bind their arguments into a pooled
 * query and run it synchronously on the calling thread. They copy all eighteen columns into
 * ChatUser objects through setters, then close the cursor and return the query to the pool.
 */
package com.bridedor.shiyu.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bridedor.shiyu.bean.ChatUser;

import java.util.ArrayList;
import java.util.List;

public final class ChatUserDao_Impl implements ChatUserDao {
  /**
   * Database shared by every statement below; its transactions wrap each write in this class.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert overloads, so the column order in its
   * query and the bind indexes in bind must stay aligned.
   */
  private final EntityInsertionAdapter<ChatUser> __insertionAdapterOfChatUser;

  /**
   * Compiled delete-all statement, acquired per call and released afterwards so later calls can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearChatUser;

  /**
   * Compiled delete-by-userId statement, shared and released in the same way as the delete-all
   * statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveSingleChatUser;

  public ChatUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatUser = new EntityInsertionAdapter<ChatUser>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any existing row that conflicts on a unique or primary key before
        // inserting, so inserting a known contact again overwrites all its stored fields instead
        // of failing or being skipped. The eighteen placeholders map one to one onto bind indexes
        // 1 through 18 below.
        return "INSERT OR REPLACE INTO `ChatUser` (`headPic`,`headFrame`,`mySign`,`nickname`,`nickColor`,`userId`,`imUserId`,`sex`,`mineUserId`,`intimateLevel`,`intimateLevelPic`,`intimateNum`,`meetStatus`,`stranger`,`backPic`,`userType`,`age`,`city`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatUser value) {
        // Each nullable string field takes the null branch and is bound as SQL NULL instead of
        // being passed to bindString.
        if (value.getHeadPic() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHeadPic());
        }
        if (value.getHeadFrame() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHeadFrame());
        }
        if (value.getMySign() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMySign());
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
        // userId, mineUserId, intimateLevel, intimateNum and age are bound straight through
        // bindLong with no null branch.
        stmt.bindLong(6, value.getUserId());
        if (value.getImUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImUserId());
        }
        if (value.getSex() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSex());
        }
        stmt.bindLong(9, value.getMineUserId());
        stmt.bindLong(10, value.getIntimateLevel());
        if (value.getIntimateLevelPic() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIntimateLevelPic());
        }
        stmt.bindLong(12, value.getIntimateNum());
        if (value.getMeetStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMeetStatus());
        }
        final int _tmp;
        // The stranger flag is stored as an integer, true as 1 and false as 0; the read methods
        // map any nonzero value back to true.
        _tmp = value.getStranger() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        if (value.getBackPic() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBackPic());
        }
        if (value.getUserType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUserType());
        }
        stmt.bindLong(17, value.getAge());
        if (value.getCity() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCity());
        }
      }
    };
    this.__preparedStmtOfClearChatUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this statement empties the table for every owning account.
        final String _query = "DELETE FROM ChatUser";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveSingleChatUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Filters on userId alone; mineUserId is not part of the condition.
        final String _query = "DELETE FROM ChatUser where userId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<ChatUser> beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element goes through the same compiled statement inside one transaction; if any
      // insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
      // earlier rows too, so the batch lands completely or not at all. An empty list commits a
      // transaction that writes nothing.
      __insertionAdapterOfChatUser.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ChatUser beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same replace-on-conflict insert as the list overload, for a single contact in its own
      // transaction.
      __insertionAdapterOfChatUser.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearChatUser() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in the finally block after it ends, so
    // the statement returns to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearChatUser.acquire();
    __db.beginTransaction();
    try {
      // Removes contacts for all accounts, not only the current mineUserId.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearChatUser.release(_stmt);
    }
  }

  @Override
  public void removeSingleChatUser(final long uId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveSingleChatUser.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens; the bound value stays on the statement until
    // it is released.
    _stmt.bindLong(_argIndex, uId);
    __db.beginTransaction();
    try {
      // Because the query matches only userId, this contact is removed from every owner's list
      // that holds it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveSingleChatUser.release(_stmt);
    }
  }

  @Override
  public List<ChatUser> queryAllFriendsByList(final long mineId, final int limit,
      final int offset) {
    // SQLite's "LIMIT a, b" form reads a as the offset and b as the row count, which is why offset
    // is bound to the second placeholder and limit to the third. Example: limit 20 and offset 40
    // give LIMIT 40, 20, which returns rows 41 to 60 of this owner's contacts.
    final String _sql = "SELECT * FROM ChatUser where  mineUserId = ? LIMIT  ?, ? ";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mineId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    // Runs the query synchronously on the calling thread, in contrast to the LiveData lookup used
    // for balances.
    __db.assertNotSuspendingTransaction();
    // Returns an open cursor that must be closed; the finally block below does that on both normal
    // and exceptional exits.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row loop; getColumnIndexOrThrow
      // throws if the table lacks a column, so a renamed column fails here instead of reading a
      // wrong field.
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "headPic");
      final int _cursorIndexOfHeadFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "headFrame");
      final int _cursorIndexOfMySign = CursorUtil.getColumnIndexOrThrow(_cursor, "mySign");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfNickColor = CursorUtil.getColumnIndexOrThrow(_cursor, "nickColor");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfImUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "imUserId");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfMineUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "mineUserId");
      final int _cursorIndexOfIntimateLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "intimateLevel");
      final int _cursorIndexOfIntimateLevelPic = CursorUtil.getColumnIndexOrThrow(_cursor, "intimateLevelPic");
      final int _cursorIndexOfIntimateNum = CursorUtil.getColumnIndexOrThrow(_cursor, "intimateNum");
      final int _cursorIndexOfMeetStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meetStatus");
      final int _cursorIndexOfStranger = CursorUtil.getColumnIndexOrThrow(_cursor, "stranger");
      final int _cursorIndexOfBackPic = CursorUtil.getColumnIndexOrThrow(_cursor, "backPic");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      // Presized from the row count; when nothing matches the loop does not run and an empty list
      // is returned, never null.
      final List<ChatUser> _result = new ArrayList<ChatUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatUser _item;
        // Each row gets a fresh object from the no-argument constructor, filled field by field
        // through setters.
        _item = new ChatUser();
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        _item.setHeadPic(_tmpHeadPic);
        final String _tmpHeadFrame;
        _tmpHeadFrame = _cursor.getString(_cursorIndexOfHeadFrame);
        _item.setHeadFrame(_tmpHeadFrame);
        final String _tmpMySign;
        _tmpMySign = _cursor.getString(_cursorIndexOfMySign);
        _item.setMySign(_tmpMySign);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpNickColor;
        _tmpNickColor = _cursor.getString(_cursorIndexOfNickColor);
        _item.setNickColor(_tmpNickColor);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpImUserId;
        _tmpImUserId = _cursor.getString(_cursorIndexOfImUserId);
        _item.setImUserId(_tmpImUserId);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        _item.setSex(_tmpSex);
        final long _tmpMineUserId;
        _tmpMineUserId = _cursor.getLong(_cursorIndexOfMineUserId);
        _item.setMineUserId(_tmpMineUserId);
        final int _tmpIntimateLevel;
        _tmpIntimateLevel = _cursor.getInt(_cursorIndexOfIntimateLevel);
        _item.setIntimateLevel(_tmpIntimateLevel);
        final String _tmpIntimateLevelPic;
        _tmpIntimateLevelPic = _cursor.getString(_cursorIndexOfIntimateLevelPic);
        _item.setIntimateLevelPic(_tmpIntimateLevelPic);
        final int _tmpIntimateNum;
        _tmpIntimateNum = _cursor.getInt(_cursorIndexOfIntimateNum);
        _item.setIntimateNum(_tmpIntimateNum);
        final String _tmpMeetStatus;
        _tmpMeetStatus = _cursor.getString(_cursorIndexOfMeetStatus);
        _item.setMeetStatus(_tmpMeetStatus);
        final boolean _tmpStranger;
        final int _tmp;
        // Read back as an int and turned into a boolean, the reverse of the 1 or 0 written by
        // bind.
        _tmp = _cursor.getInt(_cursorIndexOfStranger);
        _tmpStranger = _tmp != 0;
        _item.setStranger(_tmpStranger);
        final String _tmpBackPic;
        _tmpBackPic = _cursor.getString(_cursorIndexOfBackPic);
        _item.setBackPic(_tmpBackPic);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        _item.setAge(_tmpAge);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking when
      // a column read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatUser querySingleUser(final long uId, final long mineId) {
    // Both userId and mineUserId must match, so the same contact stored under another owner's list
    // is not returned; LIMIT 1 stops after the first match.
    final String _sql = "SELECT * FROM ChatUser where userId = ? and mineUserId = ? LIMIT 1";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mineId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "headPic");
      final int _cursorIndexOfHeadFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "headFrame");
      final int _cursorIndexOfMySign = CursorUtil.getColumnIndexOrThrow(_cursor, "mySign");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfNickColor = CursorUtil.getColumnIndexOrThrow(_cursor, "nickColor");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfImUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "imUserId");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfMineUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "mineUserId");
      final int _cursorIndexOfIntimateLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "intimateLevel");
      final int _cursorIndexOfIntimateLevelPic = CursorUtil.getColumnIndexOrThrow(_cursor, "intimateLevelPic");
      final int _cursorIndexOfIntimateNum = CursorUtil.getColumnIndexOrThrow(_cursor, "intimateNum");
      final int _cursorIndexOfMeetStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meetStatus");
      final int _cursorIndexOfStranger = CursorUtil.getColumnIndexOrThrow(_cursor, "stranger");
      final int _cursorIndexOfBackPic = CursorUtil.getColumnIndexOrThrow(_cursor, "backPic");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final ChatUser _result;
      // moveToFirst is false when no row matches, so the method then returns null and callers must
      // check for it.
      if(_cursor.moveToFirst()) {
        _result = new ChatUser();
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        _result.setHeadPic(_tmpHeadPic);
        final String _tmpHeadFrame;
        _tmpHeadFrame = _cursor.getString(_cursorIndexOfHeadFrame);
        _result.setHeadFrame(_tmpHeadFrame);
        final String _tmpMySign;
        _tmpMySign = _cursor.getString(_cursorIndexOfMySign);
        _result.setMySign(_tmpMySign);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpNickColor;
        _tmpNickColor = _cursor.getString(_cursorIndexOfNickColor);
        _result.setNickColor(_tmpNickColor);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpImUserId;
        _tmpImUserId = _cursor.getString(_cursorIndexOfImUserId);
        _result.setImUserId(_tmpImUserId);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        _result.setSex(_tmpSex);
        final long _tmpMineUserId;
        _tmpMineUserId = _cursor.getLong(_cursorIndexOfMineUserId);
        _result.setMineUserId(_tmpMineUserId);
        final int _tmpIntimateLevel;
        _tmpIntimateLevel = _cursor.getInt(_cursorIndexOfIntimateLevel);
        _result.setIntimateLevel(_tmpIntimateLevel);
        final String _tmpIntimateLevelPic;
        _tmpIntimateLevelPic = _cursor.getString(_cursorIndexOfIntimateLevelPic);
        _result.setIntimateLevelPic(_tmpIntimateLevelPic);
        final int _tmpIntimateNum;
        _tmpIntimateNum = _cursor.getInt(_cursorIndexOfIntimateNum);
        _result.setIntimateNum(_tmpIntimateNum);
        final String _tmpMeetStatus;
        _tmpMeetStatus = _cursor.getString(_cursorIndexOfMeetStatus);
        _result.setMeetStatus(_tmpMeetStatus);
        final boolean _tmpStranger;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStranger);
        _tmpStranger = _tmp != 0;
        _result.setStranger(_tmpStranger);
        final String _tmpBackPic;
        _tmpBackPic = _cursor.getString(_cursorIndexOfBackPic);
        _result.setBackPic(_tmpBackPic);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _result.setUserType(_tmpUserType);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        _result.setAge(_tmpAge);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Unlike the LiveData query for balances, this one runs once, so it is released back to the
      // pool immediately.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatUser> queryUsers(final List<Long> idList, final long mineId) {
    // The SQL is built at call time because the number of IN placeholders depends on the size of
    // idList, so it cannot be a fixed string.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM ChatUser where userId in (");
    final int _inputSize = idList.size();
    // Example: an idList of [7, 9, 12] appends "?,?,?", giving "SELECT * FROM ChatUser where
    // userId in (?,?,?) and mineUserId = ? " with four arguments. idList must not be null, since
    // size() is called on it above.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and mineUserId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ");
    final String _sql = _stringBuilder.toString();
    // One argument per id plus one for mineId.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids bind to indexes 1 through the list size in list order; a null element binds SQL NULL,
    // which equals no userId, so it matches nothing.
    for (Long _item : idList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // mineId always takes the last index, after every id; with three ids it lands at index 4.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, mineId);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread, like the other read methods here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "headPic");
      final int _cursorIndexOfHeadFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "headFrame");
      final int _cursorIndexOfMySign = CursorUtil.getColumnIndexOrThrow(_cursor, "mySign");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfNickColor = CursorUtil.getColumnIndexOrThrow(_cursor, "nickColor");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfImUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "imUserId");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfMineUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "mineUserId");
      final int _cursorIndexOfIntimateLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "intimateLevel");
      final int _cursorIndexOfIntimateLevelPic = CursorUtil.getColumnIndexOrThrow(_cursor, "intimateLevelPic");
      final int _cursorIndexOfIntimateNum = CursorUtil.getColumnIndexOrThrow(_cursor, "intimateNum");
      final int _cursorIndexOfMeetStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meetStatus");
      final int _cursorIndexOfStranger = CursorUtil.getColumnIndexOrThrow(_cursor, "stranger");
      final int _cursorIndexOfBackPic = CursorUtil.getColumnIndexOrThrow(_cursor, "backPic");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      // Rows come back in the order SQLite returns them, not in idList order; ids with no stored
      // row are simply absent, and a duplicated id yields its row only once because IN tests
      // membership.
      final List<ChatUser> _result = new ArrayList<ChatUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatUser _item_1;
        // Named _item_1 so it does not clash with the _item loop variable used in the binding loop
        // above.
        _item_1 = new ChatUser();
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        _item_1.setHeadPic(_tmpHeadPic);
        final String _tmpHeadFrame;
        _tmpHeadFrame = _cursor.getString(_cursorIndexOfHeadFrame);
        _item_1.setHeadFrame(_tmpHeadFrame);
        final String _tmpMySign;
        _tmpMySign = _cursor.getString(_cursorIndexOfMySign);
        _item_1.setMySign(_tmpMySign);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item_1.setNickname(_tmpNickname);
        final String _tmpNickColor;
        _tmpNickColor = _cursor.getString(_cursorIndexOfNickColor);
        _item_1.setNickColor(_tmpNickColor);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item_1.setUserId(_tmpUserId);
        final String _tmpImUserId;
        _tmpImUserId = _cursor.getString(_cursorIndexOfImUserId);
        _item_1.setImUserId(_tmpImUserId);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        _item_1.setSex(_tmpSex);
        final long _tmpMineUserId;
        _tmpMineUserId = _cursor.getLong(_cursorIndexOfMineUserId);
        _item_1.setMineUserId(_tmpMineUserId);
        final int _tmpIntimateLevel;
        _tmpIntimateLevel = _cursor.getInt(_cursorIndexOfIntimateLevel);
        _item_1.setIntimateLevel(_tmpIntimateLevel);
        final String _tmpIntimateLevelPic;
        _tmpIntimateLevelPic = _cursor.getString(_cursorIndexOfIntimateLevelPic);
        _item_1.setIntimateLevelPic(_tmpIntimateLevelPic);
        final int _tmpIntimateNum;
        _tmpIntimateNum = _cursor.getInt(_cursorIndexOfIntimateNum);
        _item_1.setIntimateNum(_tmpIntimateNum);
        final String _tmpMeetStatus;
        _tmpMeetStatus = _cursor.getString(_cursorIndexOfMeetStatus);
        _item_1.setMeetStatus(_tmpMeetStatus);
        final boolean _tmpStranger;
        final int _tmp;
        // Same int to boolean mapping for stranger as in the other read methods.
        _tmp = _cursor.getInt(_cursorIndexOfStranger);
        _tmpStranger = _tmp != 0;
        _item_1.setStranger(_tmpStranger);
        final String _tmpBackPic;
        _tmpBackPic = _cursor.getString(_cursorIndexOfBackPic);
        _item_1.setBackPic(_tmpBackPic);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _item_1.setUserType(_tmpUserType);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        _item_1.setAge(_tmpAge);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item_1.setCity(_tmpCity);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Both resources are freed here on every path, including when a column read throws partway
      // through the loop.
      _cursor.close();
      _statement.release();
    }
  }
}
