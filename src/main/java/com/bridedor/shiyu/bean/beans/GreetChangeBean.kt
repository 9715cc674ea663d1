package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 打招呼状态变化的用户
 */
data class GreetChangeBean(
    var userId: Long = 0
) : Serializable
