/*
 * Room access for cached GroupUserInfo rows looked up by uId within a familyId: single or bulk
 * insert, batch or single query, and full or per-user delete.
 */
package com.bridedor.shiyu.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bridedor.shiyu.bean.GroupUserInfo

@Dao
interface GroupUserDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(beans: List<GroupUserInfo>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(beans: GroupUserInfo)

    /**
     * Ids with no stored row are absent from the result, so it can be shorter than idList.
     */
    @Query("select * from GroupUserInfo where uId in (:idList) and familyId = :familyId")
    fun queryUsers(idList: List<Long>, familyId: Long): List<GroupUserInfo>

    @Query("select * from GroupUserInfo where uId = :uId and familyId = :familyId limit 1")
    fun querySingleUser(uId: Long, familyId: Long): GroupUserInfo?

    @Query("DELETE FROM GroupUserInfo  where 1 = 1")
    fun clearGroupUser()

    /**
     * Removes the uId from every familyId, not just one group.
     */
    @Query("DELETE FROM GroupUserInfo  where uId = :uId")
    fun removeSingleGroupUser(uId: Long)
}
