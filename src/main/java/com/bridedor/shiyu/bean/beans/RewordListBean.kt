package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 转盘中奖记录
 */
data class RewordListBean(
    var awardName: String = "",
    var createTime: String = ""
) : Serializable
