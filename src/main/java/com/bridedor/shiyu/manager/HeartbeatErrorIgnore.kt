package com.bridedor.shiyu.manager

/**
 * 心动弹窗错误忽略处理器
 * 弹窗异常时无需额外处理，静默忽略即可
 */
internal val HeartbeatErrorIgnore: (Throwable) -> Unit = {
    // 弹出出错，不用管
}
