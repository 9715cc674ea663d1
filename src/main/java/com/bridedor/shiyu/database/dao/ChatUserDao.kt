/*
 * Stores chat partners per logged-in owner (mineUserId) in the ChatUser table and reads them back
 * one at a time, by id list, or in pages.
 */
package com.bridedor.shiyu.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.utils.SessionUtils

@Dao
interface ChatUserDao {
    /**
     * A row that conflicts on a key is replaced with the new one; the list overload below does the
     * same.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(beans: List<ChatUser>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(beans: ChatUser)

    @Query("DELETE FROM ChatUser")
    fun clearChatUser()

    /**
     * Not filtered by mineUserId, so the user's rows for every owner are removed.
     */
    @Query("DELETE FROM ChatUser where userId = :uId")
    fun removeSingleChatUser(uId: Long)

    /**
     * SQLite reads LIMIT a, b as offset a and count b; for example, offset 20 and limit 10 return
     * the 21st to 30th matching rows.
     */
    @Query("SELECT * FROM ChatUser where  mineUserId = :mineId LIMIT  :offset, :limit ")
    fun queryAllFriendsByList(mineId: Long, limit: Int, offset: Int): List<ChatUser>

    /**
     * mineId 默认当前登录用户；没有记录时返回 null。
     */
    @Query("SELECT * FROM ChatUser where userId = :uId and mineUserId = :mineId LIMIT 1")
    fun querySingleUser(uId: Long, mineId: Long = SessionUtils.getUserId()): ChatUser?

    @Query("SELECT * FROM ChatUser where userId in (:idList) and mineUserId = :mineId ")
    fun queryUsers(idList: List<Long>, mineId: Long = SessionUtils.getUserId()): List<ChatUser>
}
