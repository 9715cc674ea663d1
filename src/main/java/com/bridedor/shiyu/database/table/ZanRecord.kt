/*
 * Serializable data holder for a user id, a post id and five string fields, all defaulting to zero
 * or empty.
 */
package com.bridedor.shiyu.database.table

import java.io.Serializable

data class ZanRecord(
    var userId: Long = 0,
    var postId: Long = 0,
    var nickName: String = "",
    var headPic: String = "",
    var pic: String = "",
    var videoCover: String = "",
    var content: String = ""
):Serializable
