/*
 * Room access for RedPacketRecord rows: insert one or many, keeping existing ones on conflict,
 * list a family's records for the signed-in user newest first, and clear the table.
 */
package com.bridedor.shiyu.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bridedor.shiyu.bean.table.RedPacketRecord
import com.bridedor.shiyu.utils.SessionUtils

@Dao
interface RedPacketRecordDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(beans: List<RedPacketRecord>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(beans: RedPacketRecord)

    @Query("select * from RedPacketRecord where familyId = :familyId and mineUserId = :mineId order by createTime desc")
    fun queryRecords(familyId: Int, mineId: Long = SessionUtils.getUserId()): List<RedPacketRecord>

    /**
     * Deletes every user's records in all families.
     */
    @Query("DELETE FROM RedPacketRecord  where 1 = 1")
    fun clearGroupUser()
}
