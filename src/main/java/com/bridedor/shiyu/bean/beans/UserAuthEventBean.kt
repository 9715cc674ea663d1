package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 用户封面/认证/昵称修改通知
 */
data class UserAuthEventBean(
    var videoMatch: Boolean? = null
) : Serializable
