/*
 * Room access for FateMatchRecord rows, scoped by default to the signed-in user via
 * SessionUtils.getUserId(): insert or replace, list newest first, delete by age or by peer, and
 * mark all read.
 */
package com.bridedor.shiyu.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bridedor.shiyu.database.table.FateMatchRecord
import com.bridedor.shiyu.utils.SessionUtils

@Dao
interface FateMatchRecordDao {
    /**
     * REPLACE overwrites any row with the same userId, since userId alone is the primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: FateMatchRecord): Long

    @Query("select * from FateMatchRecord where mineUserId = :mineId order by sentTime DESC")
    fun queryFateMatchRecord(mineId: Long = SessionUtils.getUserId()): List<FateMatchRecord>

    /**
     * Deletes old rows for every mineUserId, not only the signed-in user.
     */
    @Query("DELETE FROM FateMatchRecord WHERE sentTime < :time")
    fun delRecordByTime(time: Long)

    @Query("DELETE FROM FateMatchRecord WHERE userId = :userId and mineUserId = :mineId")
    fun delRecordByUserId(userId: Long, mineId: Long = SessionUtils.getUserId())

    @Query("update FateMatchRecord set `read` = 1 where mineUserId = :mineId")
    fun allRead(mineId: Long = SessionUtils.getUserId())

}
