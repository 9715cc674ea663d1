/*
 * Room access for LoginStatus rows: insert one, keeping the row if the userId exists, delete all,
 * or observe one user's row as LiveData.
 */
package com.bridedor.shiyu.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bridedor.shiyu.database.table.LoginStatus

@Dao
interface LoginStatusDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(bean: LoginStatus): Long

    @Query("DELETE FROM LoginStatus WHERE 1=1")
    fun deleteLoginStatus()

    /**
     * The LiveData holds null while no row matches userId.
     */
    @Query("SELECT * FROM LoginStatus WHERE userId = :userId limit 1")
    fun getLoginStatus(userId: Long): LiveData<LoginStatus>
}
