/*
 * Room access for LocalMusic rows owned by the signed-in user, whose id each method takes by
 * default from SessionUtils.getUserId(): insert, observe the list, clear it, or remove one entry
 * by path.
 */
package com.bridedor.shiyu.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bridedor.shiyu.bean.table.LocalMusic
import com.bridedor.shiyu.utils.SessionUtils

@Dao
interface LocalMusicDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(beans: List<LocalMusic>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(beans: LocalMusic)

    /**
     * The returned LiveData emits again whenever the LocalMusic table changes.
     */
    @Query("select * from LocalMusic where mineUserId = :mineId")
    fun queryLocalMusics(mineId: Long = SessionUtils.getUserId()): LiveData<List<LocalMusic>>

    @Query("DELETE FROM LocalMusic  where mineUserId = :mineId")
    fun clearLocalMusic(mineId: Long = SessionUtils.getUserId())

    /**
     * mineId comes first and has a default, so callers must pass path by name to use that default.
     */
    @Query("DELETE FROM LocalMusic where mineUserId = :mineId and path = :path")
    fun removeSingleLocalMusic(mineId: Long = SessionUtils.getUserId(), path: String)
}
