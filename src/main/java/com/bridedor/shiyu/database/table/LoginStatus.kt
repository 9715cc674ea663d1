/*
 * Room entity recording whether one user, keyed by a caller-set userId, is logged in.
 */
package com.bridedor.shiyu.database.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class LoginStatus(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(index = true)
    var userId: Long = 0,
    var login: Boolean = false
) : Serializable
