/*
 * Room entity holding one balance per user, keyed by a caller-set userId that is also indexed.
 */
package com.bridedor.shiyu.database.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class Balance(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(index = true)
    var userId: Long = 0,
    var balance: Long = 0,
) : Serializable
