/*
 * Room access for HQVoiceListenedRecord rows: insert one or many, keeping existing rows on
 * conflict, list those for a targetId, and delete all rows.
 */
package com.bridedor.shiyu.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bridedor.shiyu.bean.HQVoiceListenedRecord

@Dao
interface HQVoiceRecordDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(beans: List<HQVoiceListenedRecord>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(beans: HQVoiceListenedRecord)

    @Query("select * from HQVoiceListenedRecord where targetId = :targetId")
    fun queryRecords(targetId: String): List<HQVoiceListenedRecord>

    /**
     * Deletes every HQVoiceListenedRecord row for all targets.
     */
    @Query("DELETE FROM HQVoiceListenedRecord  where 1 = 1")
    fun clearGroupUser()
}
