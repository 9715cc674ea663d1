package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 直播间用户信息
 */
data class UserInfo(
    var bagChange: Boolean = false
) : Serializable
