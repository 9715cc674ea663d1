package com.bridedor.shiyu.bean

/**
 * 推送/命令消息的外层结构，data 由 fastjson 解析为 JSONObject。
 */
data class BaseData(
    var data: Any? = null
)
