package com.bridedor.shiyu.bean.beans

/**
 * 信息完善度
 */
data class InfoPerfection(
    val perfection: Int = 0
)
