package com.bridedor.shiyu.bean.beans

/**
 * 常规接口状态值
 */
data class Meta(
        var status: Int = 0,
        var msg: String = ""
)
