/*
 * Defines the concrete HuanQueDatabase as a Room database of nine tables at schema version 3. It
 * creates, drops and validates those tables, tracks changes to them, empties them all, and hands
 * out one lazily built DAO for each DAO type. createOpenHelper wraps the table logic in a
 * RoomOpenHelper delegate, which the SQLite open helper drives on create, open and migration.
 * onOpen stores the connection and starts the invalidation tracker before user callbacks run. All
 * DAO getters lock on this object and cache their instance in a volatile field, while
 * clearAllTables must run off the main thread and ends with a WAL checkpoint and VACUUM.
 */
package com.bridedor.shiyu.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bridedor.shiyu.database.dao.BalanceDao;
import com.bridedor.shiyu.database.dao.BalanceDao_Impl;
import com.bridedor.shiyu.database.dao.ChatUserDao;
import com.bridedor.shiyu.database.dao.ChatUserDao_Impl;
import com.bridedor.shiyu.database.dao.FateMatchRecordDao;
import com.bridedor.shiyu.database.dao.FateMatchRecordDao_Impl;
import com.bridedor.shiyu.database.dao.GroupUserDao;
import com.bridedor.shiyu.database.dao.GroupUserDao_Impl;
import com.bridedor.shiyu.database.dao.HQVoiceRecordDao;
import com.bridedor.shiyu.database.dao.HQVoiceRecordDao_Impl;
import com.bridedor.shiyu.database.dao.LocalMusicDao;
import com.bridedor.shiyu.database.dao.LocalMusicDao_Impl;
import com.bridedor.shiyu.database.dao.LoginStatusDao;
import com.bridedor.shiyu.database.dao.LoginStatusDao_Impl;
import com.bridedor.shiyu.database.dao.RedPacketRecordDao;
import com.bridedor.shiyu.database.dao.RedPacketRecordDao_Impl;
import com.bridedor.shiyu.database.dao.ZanDao;
import com.bridedor.shiyu.database.dao.ZanDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Every DAO built below receives this instance, so all DAOs share the one open helper, transaction
 * state and invalidation tracker held by the RoomDatabase base class.
 */
public final class HuanQueDatabase_Impl extends HuanQueDatabase {
  /**
   * Each DAO field starts null and is set once, under the lock on this object, by its getter;
   * volatile lets the unlocked first read in the getter see a fully built DAO.
   */
  private volatile ZanDao _zanDao;

  private volatile ChatUserDao _chatUserDao;

  private volatile BalanceDao _balanceDao;

  private volatile LoginStatusDao _loginStatusDao;

  private volatile GroupUserDao _groupUserDao;

  private volatile HQVoiceRecordDao _hQVoiceRecordDao;

  private volatile RedPacketRecordDao _redPacketRecordDao;

  private volatile LocalMusicDao _localMusicDao;

  private volatile FateMatchRecordDao _fateMatchRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 passed to the delegate is the schema version; when an existing file has a different
    // version, RoomOpenHelper looks for migrations in the configuration or falls back to
    // dropAllTables followed by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs on a brand-new file, and again after a destructive drop; the SQL here and the
      // expectations in onValidateSchema must list the same columns, types, NOT NULL flags and key
      // order, or validation fails on every open.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite key (userId, mineUserId) lets the same userId appear once per mineUserId,
        // so rows for different local accounts can coexist; the pair (5, 1) and the pair (5, 2)
        // are two separate rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatUser` (`headPic` TEXT NOT NULL, `headFrame` TEXT NOT NULL, `mySign` TEXT NOT NULL, `nickname` TEXT NOT NULL, `nickColor` TEXT NOT NULL, `userId` INTEGER NOT NULL, `imUserId` TEXT NOT NULL, `sex` TEXT NOT NULL, `mineUserId` INTEGER NOT NULL, `intimateLevel` INTEGER NOT NULL, `intimateLevelPic` TEXT NOT NULL, `intimateNum` INTEGER NOT NULL, `meetStatus` TEXT NOT NULL, `stranger` INTEGER NOT NULL, `backPic` TEXT NOT NULL, `userType` TEXT NOT NULL, `age` INTEGER NOT NULL, `city` TEXT NOT NULL, PRIMARY KEY(`userId`, `mineUserId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Balance` (`userId` INTEGER NOT NULL, `balance` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LoginStatus` (`userId` INTEGER NOT NULL, `login` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // Keyed on (userId, familyId), so one user can hold one row per family rather than one row
        // overall.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GroupUserInfo` (`userId` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `nickColor` TEXT NOT NULL, `sex` TEXT NOT NULL, `age` INTEGER NOT NULL, `city` TEXT NOT NULL, `headPic` TEXT NOT NULL, `headFrame` TEXT NOT NULL, `familyRole` TEXT NOT NULL, `familyRolePic` TEXT NOT NULL, `charmLevel` INTEGER NOT NULL, `userLevel` INTEGER NOT NULL, `familyId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `badgesPic` TEXT NOT NULL, `joinFamilyId` INTEGER NOT NULL, `joinFamilyName` TEXT NOT NULL, `joinFamilyRank` INTEGER NOT NULL, `sealPic` TEXT NOT NULL, PRIMARY KEY(`userId`, `familyId`))");
        // Both key columns are TEXT, so keys match by exact string: "1700" and "01700" are
        // different sentTime values and make different rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HQVoiceListenedRecord` (`sentTime` TEXT NOT NULL, `senderUserId` TEXT NOT NULL, `targetId` TEXT NOT NULL, PRIMARY KEY(`sentTime`, `senderUserId`))");
        // Keyed on (redId, mineUserId), so each local account keeps its own result for the same
        // redId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RedPacketRecord` (`redId` INTEGER NOT NULL, `familyId` INTEGER NOT NULL, `resultType` TEXT NOT NULL, `mineUserId` INTEGER NOT NULL, PRIMARY KEY(`redId`, `mineUserId`))");
        // path is the first key column, so one account can store a given file path only once,
        // while another account can store the same path again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalMusic` (`title` TEXT NOT NULL, `path` TEXT NOT NULL, `duration` INTEGER NOT NULL, `cover` TEXT NOT NULL, `singer` TEXT NOT NULL, `mineUserId` INTEGER NOT NULL, PRIMARY KEY(`path`, `mineUserId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FateMatchRecord` (`userId` INTEGER NOT NULL, `mineUserId` INTEGER NOT NULL, `headerPic` TEXT NOT NULL, `nickname` TEXT NOT NULL, `nickColor` TEXT NOT NULL, `content` TEXT NOT NULL, `sentTime` INTEGER NOT NULL, `read` INTEGER NOT NULL, `city` TEXT NOT NULL, `age` INTEGER NOT NULL, PRIMARY KEY(`userId`, `mineUserId`))");
        // Unlike the tables above, the only key here is userId, so at most one row exists per
        // userId; a second insert with the same userId conflicts, and the outcome depends on the
        // conflict strategy of the DAO that issues it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ZanRecord` (`userId` INTEGER NOT NULL, `postId` INTEGER NOT NULL, `nickName` TEXT NOT NULL, `headPic` TEXT NOT NULL, `pic` TEXT NOT NULL, `videoCover` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // room_master_table is where RoomOpenHelper looks for the stored identity hash when the
        // file is opened later.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps this to a single row even when createAllTables runs again after
        // a destructive drop, since dropAllTables leaves room_master_table in place; the string
        // written must equal the first hash handed to RoomOpenHelper below, or the next open
        // reports a mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a91deab478ecd8fa45bd5ee8147acf86')");
      }

      // Used only for destructive migration; it removes the nine data tables but not
      // room_master_table, whose row is then overwritten by createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ChatUser`");
        _db.execSQL("DROP TABLE IF EXISTS `Balance`");
        _db.execSQL("DROP TABLE IF EXISTS `LoginStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `GroupUserInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `HQVoiceListenedRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `RedPacketRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalMusic`");
        _db.execSQL("DROP TABLE IF EXISTS `FateMatchRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `ZanRecord`");
        // mCallbacks comes from the base class and is null when the builder registered no
        // callbacks, hence the guard; each callback hears about the drop before createAllTables
        // rebuilds the tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a new file; it only forwards to user callbacks, so
      // anything they insert lands in freshly created, empty tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open after creation or migration and validation have finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, so the invalidation tracker set up next, and any
        // callback that queries through this database, work against the open file.
        mDatabase = _db;
        // Sets up change tracking on this connection; without it, observers of the nine tables
        // listed in createInvalidationTracker would not be told of writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step; it removes full-text-search sync triggers so that
      // migrations can alter tables freely, and Room recreates what it needs afterwards.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table on disk with the expected layout in a fixed order and returns at the
      // first mismatch, so a file with two bad tables reports only the one checked first;
      // RoomOpenHelper treats a false result as a failed open or migration.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column is (name, type, notNull, primaryKeyPosition, default, origin); a
        // position of 0 means the column is not in the key, and 1 or 2 give its place in the key,
        // so here userId is 1 and mineUserId is 2, matching PRIMARY KEY(`userId`, `mineUserId`).
        final HashMap<String, TableInfo.Column> _columnsChatUser = new HashMap<String, TableInfo.Column>(18);
        _columnsChatUser.put("headPic", new TableInfo.Column("headPic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("headFrame", new TableInfo.Column("headFrame", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("mySign", new TableInfo.Column("mySign", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("nickColor", new TableInfo.Column("nickColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("imUserId", new TableInfo.Column("imUserId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("sex", new TableInfo.Column("sex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("mineUserId", new TableInfo.Column("mineUserId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("intimateLevel", new TableInfo.Column("intimateLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("intimateLevelPic", new TableInfo.Column("intimateLevelPic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("intimateNum", new TableInfo.Column("intimateNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("meetStatus", new TableInfo.Column("meetStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("stranger", new TableInfo.Column("stranger", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("backPic", new TableInfo.Column("backPic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("userType", new TableInfo.Column("userType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUser.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table here declares foreign keys or indices, so these sets stay empty; a file
        // carrying an extra index on this table would therefore fail the equality check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatUser = new TableInfo("ChatUser", _columnsChatUser, _foreignKeysChatUser, _indicesChatUser);
        // TableInfo.read reads the live columns, foreign keys and indices; a missing table reads
        // back with no columns and so also fails the comparison.
        final TableInfo _existingChatUser = TableInfo.read(_db, "ChatUser");
        if (! _infoChatUser.equals(_existingChatUser)) {
          // The message names the table and the class it maps to, then prints the expected and
          // found layouts one after the other, so the differing column can be spotted by comparing
          // the two.
          return new RoomOpenHelper.ValidationResult(false, "ChatUser(com.bridedor.shiyu.bean.ChatUser).\n"
                  + " Expected:\n" + _infoChatUser + "\n"
                  + " Found:\n" + _existingChatUser);
        }
        // Balance and LoginStatus share the same shape, a single-column key on userId plus one
        // INTEGER value, so each holds at most one row per user.
        final HashMap<String, TableInfo.Column> _columnsBalance = new HashMap<String, TableInfo.Column>(2);
        _columnsBalance.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalance.put("balance", new TableInfo.Column("balance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBalance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBalance = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBalance = new TableInfo("Balance", _columnsBalance, _foreignKeysBalance, _indicesBalance);
        final TableInfo _existingBalance = TableInfo.read(_db, "Balance");
        if (! _infoBalance.equals(_existingBalance)) {
          return new RoomOpenHelper.ValidationResult(false, "Balance(com.bridedor.shiyu.database.table.Balance).\n"
                  + " Expected:\n" + _infoBalance + "\n"
                  + " Found:\n" + _existingBalance);
        }
        final HashMap<String, TableInfo.Column> _columnsLoginStatus = new HashMap<String, TableInfo.Column>(2);
        _columnsLoginStatus.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginStatus.put("login", new TableInfo.Column("login", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoginStatus = new TableInfo("LoginStatus", _columnsLoginStatus, _foreignKeysLoginStatus, _indicesLoginStatus);
        final TableInfo _existingLoginStatus = TableInfo.read(_db, "LoginStatus");
        if (! _infoLoginStatus.equals(_existingLoginStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "LoginStatus(com.bridedor.shiyu.database.table.LoginStatus).\n"
                  + " Expected:\n" + _infoLoginStatus + "\n"
                  + " Found:\n" + _existingLoginStatus);
        }
        // Nineteen columns, matching the CREATE statement; here familyId is key position 2 while
        // joinFamilyId is an ordinary column.
        final HashMap<String, TableInfo.Column> _columnsGroupUserInfo = new HashMap<String, TableInfo.Column>(19);
        _columnsGroupUserInfo.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("nickColor", new TableInfo.Column("nickColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("sex", new TableInfo.Column("sex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("headPic", new TableInfo.Column("headPic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("headFrame", new TableInfo.Column("headFrame", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("familyRole", new TableInfo.Column("familyRole", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("familyRolePic", new TableInfo.Column("familyRolePic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("charmLevel", new TableInfo.Column("charmLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("userLevel", new TableInfo.Column("userLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("familyId", new TableInfo.Column("familyId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("badgesPic", new TableInfo.Column("badgesPic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("joinFamilyId", new TableInfo.Column("joinFamilyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("joinFamilyName", new TableInfo.Column("joinFamilyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("joinFamilyRank", new TableInfo.Column("joinFamilyRank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupUserInfo.put("sealPic", new TableInfo.Column("sealPic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupUserInfo = new TableInfo("GroupUserInfo", _columnsGroupUserInfo, _foreignKeysGroupUserInfo, _indicesGroupUserInfo);
        final TableInfo _existingGroupUserInfo = TableInfo.read(_db, "GroupUserInfo");
        if (! _infoGroupUserInfo.equals(_existingGroupUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "GroupUserInfo(com.bridedor.shiyu.bean.GroupUserInfo).\n"
                  + " Expected:\n" + _infoGroupUserInfo + "\n"
                  + " Found:\n" + _existingGroupUserInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsHQVoiceListenedRecord = new HashMap<String, TableInfo.Column>(3);
        // Key positions 1 and 2 follow PRIMARY KEY(`sentTime`, `senderUserId`); targetId is
        // required but not part of the key.
        _columnsHQVoiceListenedRecord.put("sentTime", new TableInfo.Column("sentTime", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHQVoiceListenedRecord.put("senderUserId", new TableInfo.Column("senderUserId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHQVoiceListenedRecord.put("targetId", new TableInfo.Column("targetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHQVoiceListenedRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHQVoiceListenedRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHQVoiceListenedRecord = new TableInfo("HQVoiceListenedRecord", _columnsHQVoiceListenedRecord, _foreignKeysHQVoiceListenedRecord, _indicesHQVoiceListenedRecord);
        final TableInfo _existingHQVoiceListenedRecord = TableInfo.read(_db, "HQVoiceListenedRecord");
        if (! _infoHQVoiceListenedRecord.equals(_existingHQVoiceListenedRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "HQVoiceListenedRecord(com.bridedor.shiyu.bean.HQVoiceListenedRecord).\n"
                  + " Expected:\n" + _infoHQVoiceListenedRecord + "\n"
                  + " Found:\n" + _existingHQVoiceListenedRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsRedPacketRecord = new HashMap<String, TableInfo.Column>(4);
        // redId leads the key and mineUserId follows at position 2, matching the CREATE statement;
        // familyId and resultType sit outside the key.
        _columnsRedPacketRecord.put("redId", new TableInfo.Column("redId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRedPacketRecord.put("familyId", new TableInfo.Column("familyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRedPacketRecord.put("resultType", new TableInfo.Column("resultType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRedPacketRecord.put("mineUserId", new TableInfo.Column("mineUserId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRedPacketRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRedPacketRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRedPacketRecord = new TableInfo("RedPacketRecord", _columnsRedPacketRecord, _foreignKeysRedPacketRecord, _indicesRedPacketRecord);
        final TableInfo _existingRedPacketRecord = TableInfo.read(_db, "RedPacketRecord");
        if (! _infoRedPacketRecord.equals(_existingRedPacketRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "RedPacketRecord(com.bridedor.shiyu.bean.table.RedPacketRecord).\n"
                  + " Expected:\n" + _infoRedPacketRecord + "\n"
                  + " Found:\n" + _existingRedPacketRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalMusic = new HashMap<String, TableInfo.Column>(6);
        _columnsLocalMusic.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // path is key position 1 and mineUserId position 2, the reverse of the column order in the
        // table, which is allowed because key order is tracked separately from column order.
        _columnsLocalMusic.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMusic.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMusic.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMusic.put("singer", new TableInfo.Column("singer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMusic.put("mineUserId", new TableInfo.Column("mineUserId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalMusic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalMusic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalMusic = new TableInfo("LocalMusic", _columnsLocalMusic, _foreignKeysLocalMusic, _indicesLocalMusic);
        final TableInfo _existingLocalMusic = TableInfo.read(_db, "LocalMusic");
        if (! _infoLocalMusic.equals(_existingLocalMusic)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalMusic(com.bridedor.shiyu.bean.table.LocalMusic).\n"
                  + " Expected:\n" + _infoLocalMusic + "\n"
                  + " Found:\n" + _existingLocalMusic);
        }
        final HashMap<String, TableInfo.Column> _columnsFateMatchRecord = new HashMap<String, TableInfo.Column>(10);
        // Same (userId, mineUserId) key shape as ChatUser; sentTime is INTEGER here, whereas
        // HQVoiceListenedRecord stores its sentTime as TEXT.
        _columnsFateMatchRecord.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFateMatchRecord.put("mineUserId", new TableInfo.Column("mineUserId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFateMatchRecord.put("headerPic", new TableInfo.Column("headerPic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFateMatchRecord.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFateMatchRecord.put("nickColor", new TableInfo.Column("nickColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFateMatchRecord.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFateMatchRecord.put("sentTime", new TableInfo.Column("sentTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFateMatchRecord.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFateMatchRecord.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFateMatchRecord.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFateMatchRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFateMatchRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFateMatchRecord = new TableInfo("FateMatchRecord", _columnsFateMatchRecord, _foreignKeysFateMatchRecord, _indicesFateMatchRecord);
        final TableInfo _existingFateMatchRecord = TableInfo.read(_db, "FateMatchRecord");
        if (! _infoFateMatchRecord.equals(_existingFateMatchRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "FateMatchRecord(com.bridedor.shiyu.database.table.FateMatchRecord).\n"
                  + " Expected:\n" + _infoFateMatchRecord + "\n"
                  + " Found:\n" + _existingFateMatchRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsZanRecord = new HashMap<String, TableInfo.Column>(7);
        // userId is the sole key column at position 1; postId, though an id, is a plain column, so
        // two userIds may point to the same postId.
        _columnsZanRecord.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZanRecord.put("postId", new TableInfo.Column("postId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZanRecord.put("nickName", new TableInfo.Column("nickName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZanRecord.put("headPic", new TableInfo.Column("headPic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZanRecord.put("pic", new TableInfo.Column("pic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZanRecord.put("videoCover", new TableInfo.Column("videoCover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZanRecord.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZanRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZanRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZanRecord = new TableInfo("ZanRecord", _columnsZanRecord, _foreignKeysZanRecord, _indicesZanRecord);
        final TableInfo _existingZanRecord = TableInfo.read(_db, "ZanRecord");
        if (! _infoZanRecord.equals(_existingZanRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "ZanRecord(com.bridedor.shiyu.database.table.ZanRecord).\n"
                  + " Expected:\n" + _infoZanRecord + "\n"
                  + " Found:\n" + _existingZanRecord);
        }
        // Reached only after all nine tables match; the null message is allowed because success
        // carries no explanation.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "a91deab478ecd8fa45bd5ee8147acf86", "cdc46239c6c1cfb2c967ec3ea125aa74");
    // configuration.name may be null, which the SupportSQLite helper treats as an in-memory
    // database; the callback built above is what makes Room's create, open and migrate hooks run
    // on this helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite implementation can be
    // swapped there without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can only name tables listed here; a table added to createAllTables but left out of
    // this list would never report changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChatUser","Balance","LoginStatus","GroupUserInfo","HQVoiceListenedRecord","RedPacketRecord","LocalMusic","FateMatchRecord","ZanRecord");
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, because the deletes, the checkpoint and VACUUM below can take
    // a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so either all nine tables are emptied or, if a delete
      // throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ChatUser`");
      _db.execSQL("DELETE FROM `Balance`");
      _db.execSQL("DELETE FROM `LoginStatus`");
      _db.execSQL("DELETE FROM `GroupUserInfo`");
      _db.execSQL("DELETE FROM `HQVoiceListenedRecord`");
      _db.execSQL("DELETE FROM `RedPacketRecord`");
      _db.execSQL("DELETE FROM `LocalMusic`");
      _db.execSQL("DELETE FROM `FateMatchRecord`");
      _db.execSQL("DELETE FROM `ZanRecord`");
      // Without this call endTransaction rolls the deletes back; it is skipped when any execSQL
      // throws.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing or rolling back; the cleanup after it runs even
      // after a failed delete, and the exception then still propagates.
      super.endTransaction();
      // A full checkpoint writes pending write-ahead-log pages into the main file, so the VACUUM
      // that follows can shrink the file; the returned cursor is closed straight away since only
      // the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller is still inside
      // an outer transaction, leaving the free space in the file until a later clear.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ZanDao zanDao() {
    if (_zanDao != null) {
      return _zanDao;
    } else {
      // Locking on this object means all DAO getters contend on one monitor, which matters only
      // for the first call to each.
      synchronized(this) {
        if(_zanDao == null) {
          _zanDao = new ZanDao_Impl(this);
        }
        return _zanDao;
      }
    }
  }

  /**
   * Same single-instance rule as zanDao; the returned ChatUserDao_Impl is bound to this database
   * and lives as long as it does.
   */
  @Override
  public ChatUserDao chatUserDao() {
    if (_chatUserDao != null) {
      return _chatUserDao;
    } else {
      synchronized(this) {
        if(_chatUserDao == null) {
          _chatUserDao = new ChatUserDao_Impl(this);
        }
        return _chatUserDao;
      }
    }
  }

  /**
   * Each getter checks only its own field, so building one DAO never builds or affects another.
   */
  @Override
  public BalanceDao balanceDao() {
    if (_balanceDao != null) {
      return _balanceDao;
    } else {
      synchronized(this) {
        if(_balanceDao == null) {
          _balanceDao = new BalanceDao_Impl(this);
        }
        return _balanceDao;
      }
    }
  }

  /**
   * Returns the same LoginStatusDao on every call once the first call has built it.
   */
  @Override
  public LoginStatusDao loginStatusDao() {
    if (_loginStatusDao != null) {
      return _loginStatusDao;
    } else {
      synchronized(this) {
        if(_loginStatusDao == null) {
          _loginStatusDao = new LoginStatusDao_Impl(this);
        }
        return _loginStatusDao;
      }
    }
  }

  /**
   * The getter is named groupUserDao while the table it is paired with in the schema is called
   * GroupUserInfo; callers must use the getter name.
   */
  @Override
  public GroupUserDao groupUserDao() {
    if (_groupUserDao != null) {
      return _groupUserDao;
    } else {
      synchronized(this) {
        if(_groupUserDao == null) {
          _groupUserDao = new GroupUserDao_Impl(this);
        }
        return _groupUserDao;
      }
    }
  }

  /**
   * The field name keeps the capital Q of the DAO type, while the method name is lowercase
   * hqVoiceRecordDao; both refer to the same cached instance.
   */
  @Override
  public HQVoiceRecordDao hqVoiceRecordDao() {
    if (_hQVoiceRecordDao != null) {
      return _hQVoiceRecordDao;
    } else {
      synchronized(this) {
        if(_hQVoiceRecordDao == null) {
          _hQVoiceRecordDao = new HQVoiceRecordDao_Impl(this);
        }
        return _hQVoiceRecordDao;
      }
    }
  }

  /**
   * Exposed as redPacketDao, not redPacketRecordDao, although it returns the RedPacketRecordDao
   * type and caches it in _redPacketRecordDao.
   */
  @Override
  public RedPacketRecordDao redPacketDao() {
    if (_redPacketRecordDao != null) {
      return _redPacketRecordDao;
    } else {
      synchronized(this) {
        if(_redPacketRecordDao == null) {
          _redPacketRecordDao = new RedPacketRecordDao_Impl(this);
        }
        return _redPacketRecordDao;
      }
    }
  }

  /**
   * Returns the cached LocalMusicDao; after the first call no lock is taken.
   */
  @Override
  public LocalMusicDao localMusicDao() {
    if (_localMusicDao != null) {
      return _localMusicDao;
    } else {
      synchronized(this) {
        if(_localMusicDao == null) {
          _localMusicDao = new LocalMusicDao_Impl(this);
        }
        return _localMusicDao;
      }
    }
  }

  /**
   * Last of the lazily built DAOs; like the others, concurrent first calls still yield one shared
   * FateMatchRecordDao_Impl.
   */
  @Override
  public FateMatchRecordDao fateMatchRecordDao() {
    if (_fateMatchRecordDao != null) {
      return _fateMatchRecordDao;
    } else {
      synchronized(this) {
        if(_fateMatchRecordDao == null) {
          _fateMatchRecordDao = new FateMatchRecordDao_Impl(this);
        }
        return _fateMatchRecordDao;
      }
    }
  }
}
