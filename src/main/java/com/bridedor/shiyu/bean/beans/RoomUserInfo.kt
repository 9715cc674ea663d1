package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 房间用户
 */
data class RoomUserInfo(
    var userId: Long = 0
) : Serializable
