package com.bridedor.shiyu.manager

/**
 * 心动定时器计时回调处理器
 * 每消费一个元素时调用（无额外逻辑）
 */
internal val HeartbeatTimerTick: (Long?) -> Unit = {
    // 计时时无需处理
}
