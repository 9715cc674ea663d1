package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 系统消息
 */
data class SysMsgBean(
    var title: String = "",
    var subTitle: String = "",
    var body: String = "",
    var touchType: String = "",
    var touchValue: String = "",
    var postType: String = "",
    var pic: String = "",
    var icon: String = ""
) : Serializable
