/*
 * Room access for ZanRecord rows: insert one, delete all with deleteBalance, or observe one
 * userId's row as LiveData with getBalance.
 */
package com.bridedor.shiyu.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bridedor.shiyu.database.table.ZanRecord

@Dao
interface ZanDao {
    /**
     * Returns -1 when a row with that userId already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(bean: ZanRecord): Long

    @Query("DELETE FROM ZanRecord WHERE 1=1")
    fun deleteBalance()

    @Query("SELECT * FROM ZanRecord WHERE userId = :userId limit 1")
    fun getBalance(userId: Long): LiveData<ZanRecord>
}
