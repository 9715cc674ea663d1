package com.bridedor.shiyu.realname.net.bean

import java.io.Serializable

//实名认证信息返回
data class RealNameBean(
    var token: String = "",
    var need: Boolean = true,//是否需要实名
    var result: Boolean = false,//是否实名成功
    var perfection: Int? = null,// 完善资料获取的现金
    var awardCash: String = ""// 之前实名认证获取的现金
) : Serializable
