/*
 * Room access for the Balance table: insert a row, delete every row, or observe one user's row as
 * LiveData.
 */
package com.bridedor.shiyu.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bridedor.shiyu.database.table.Balance

@Dao
interface BalanceDao {
    /**
     * IGNORE keeps an existing row with the same userId, and the call then returns -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(bean: Balance): Long

    @Query("DELETE FROM Balance WHERE 1=1")
    fun deleteBalance()

    @Query("SELECT * FROM Balance WHERE userId = :userId limit 1")
    fun getBalance(userId: Long): LiveData<Balance>
}
