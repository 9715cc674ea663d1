package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 系统消息外层
 */
data class SysMsgContent(
    var context: SysMsgBean? = null
) : Serializable
