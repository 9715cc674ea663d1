package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 浇水结果：爱情树当前等级与经验
 */
data class GetWaterBean(
    var level: Int = 0,
    var needExp: Long = 0,
    var nowExp: Long = 0
) : Serializable
