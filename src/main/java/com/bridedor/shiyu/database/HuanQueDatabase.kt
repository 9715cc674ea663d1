/*
 * Defines the app's Room database at schema version 3, with nine entity tables, a process-wide
 * singleton and one DAO accessor per table area. Callers reach it through `instance` or
 * `getInstance()`. The first call builds the database file from the application context held by
 * `CommonInit`, so that must be set up before any database access. Two migrations are registered:
 * 1→2 creates `FateMatchRecord`, and 2→3 adds `imUserId` to `ChatUser`.
 */
package com.bridedor.shiyu.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.GroupUserInfo
import com.bridedor.shiyu.bean.HQVoiceListenedRecord
import com.bridedor.shiyu.bean.table.LocalMusic
import com.bridedor.shiyu.bean.table.RedPacketRecord
import com.bridedor.shiyu.database.dao.BalanceDao
import com.bridedor.shiyu.database.dao.ChatUserDao
import com.bridedor.shiyu.database.dao.FateMatchRecordDao
import com.bridedor.shiyu.database.dao.GroupUserDao
import com.bridedor.shiyu.database.dao.HQVoiceRecordDao
import com.bridedor.shiyu.database.dao.LocalMusicDao
import com.bridedor.shiyu.database.dao.LoginStatusDao
import com.bridedor.shiyu.database.dao.RedPacketRecordDao
import com.bridedor.shiyu.database.dao.ZanDao
import com.bridedor.shiyu.database.table.Balance
import com.bridedor.shiyu.database.table.FateMatchRecord
import com.bridedor.shiyu.database.table.LoginStatus
import com.bridedor.shiyu.database.table.ZanRecord
import com.bridedor.shiyu.init.CommonInit

/**
 * The version must equal the end of the last registered migration for older files to upgrade.
 * `exportSchema = false` stops Room writing schema JSON files.
 */
@Database(
    entities = [LoginStatus::class, ChatUser::class, ZanRecord::class,
        RedPacketRecord::class, LocalMusic::class, HQVoiceListenedRecord::class, GroupUserInfo::class, Balance::class, FateMatchRecord::class], version = 3, exportSchema = false
)
abstract class HuanQueDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var INSTANCE: HuanQueDatabase? = null

        /**
         * Gives Java callers an `instance()` getter that shares the same singleton through
         * `getInstance()`.
         */
        val instance: HuanQueDatabase @JvmName("instance") get() = getInstance()

        /**
         * Double-checked locking: the outer check skips the lock once built, and the inner check
         * stops two racing threads from each building a database.
         */
        fun getInstance(): HuanQueDatabase = INSTANCE ?: synchronized(this) {
            INSTANCE ?: buildDatabase().also { INSTANCE = it }
        }

        private fun buildDatabase(): HuanQueDatabase {

            // The created columns, their nullability and the composite key (`userId`,
            // `mineUserId`) must match the `FateMatchRecord` entity, or Room's schema check fails
            // when the database opens.
            val MIGRATION_1_2: Migration = object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `FateMatchRecord` (`userId` INTEGER NOT NULL," +
                            "`mineUserId` INTEGER NOT NULL, `headerPic` TEXT NOT NULL," +
                            "`nickname` TEXT NOT NULL,`nickColor` TEXT NOT NULL,`content` TEXT NOT NULL," +
                            "'city' TEXT NOT NULL,'read' INTEGER NOT NULL," +
                            "`sentTime` INTEGER NOT NULL, 'age' INTEGER NOT NULL," +
                            "PRIMARY KEY(`userId`, `mineUserId`))"
                    )
                }
            }

            // SQLite requires a DEFAULT when adding a NOT NULL column, so existing `ChatUser` rows
            // get an empty `imUserId`.
            val MIGRATION_2_3: Migration = object : Migration(2, 3) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL(
                        "ALTER TABLE ChatUser ADD COLUMN imUserId TEXT NOT NULL DEFAULT ''"
                    )
                }
            }

            // A version-1 file runs 1→2 and then 2→3 in order when first opened.
            return Room.databaseBuilder(
                CommonInit.getInstance().app,
                HuanQueDatabase::class.java,
                "jiuliao.db"
            ).addMigrations(MIGRATION_1_2,MIGRATION_2_3)
            .build()
        }
    }

    /**
     * Room generates the implementations of these accessors.
     */
    abstract fun loginStatusDao(): LoginStatusDao
    abstract fun chatUserDao(): ChatUserDao
    abstract fun zanDao(): ZanDao
    abstract fun redPacketDao(): RedPacketRecordDao
    abstract fun localMusicDao(): LocalMusicDao
    abstract fun hqVoiceRecordDao(): HQVoiceRecordDao
    abstract fun groupUserDao(): GroupUserDao
    abstract fun balanceDao(): BalanceDao
    abstract fun fateMatchRecordDao(): FateMatchRecordDao
}
