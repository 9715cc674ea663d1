/*
 * Room entity keyed by the peer's userId, tagged with the owner id read from SessionUtils at
 * construction, which the DAO uses to scope queries.
 */
package com.bridedor.shiyu.database.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.bridedor.shiyu.utils.SessionUtils
import java.io.Serializable

@Entity
data class FateMatchRecord(
    @PrimaryKey(autoGenerate = false)
    var userId: Long = 0,
    @ColumnInfo(index = true)
    var mineUserId: Long = SessionUtils.getUserId(),
    var headerPic: String = "",
    var nickname: String = "",
    var nickColor: String = "",
    var content: String = "",
    var sentTime: Long = 0,
    var read: Boolean = false,
    var city: String = "",
    var age: Int = 0
) : Serializable
