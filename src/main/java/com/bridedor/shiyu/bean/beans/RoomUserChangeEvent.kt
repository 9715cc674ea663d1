package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 房间用户变化
 */
class RoomUserChangeEvent : Serializable
