package com.bridedor.shiyu.bean.events

/**
 * 融云连接状态
 */
class RongConnectEvent(
    var status: String
)
