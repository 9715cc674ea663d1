/*
 * Serializable holder for a chat room's id, nullable total count and monthly rank.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class ChatRoomUsersChangeBean(
    var chatRoomId: String = "",
    var chatRoomTotalCount: Int? = null,
    var chatRoomMonthRank: String = "",
) : Serializable
