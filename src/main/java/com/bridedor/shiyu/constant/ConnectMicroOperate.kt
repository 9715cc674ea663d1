package com.bridedor.shiyu.constant

/**
 * These are plain val, not const val, so they are not compile-time constants and cannot be used as
 * annotation arguments.
 */
object ConnectMicroOperate {

    // 进行中
    val Progress = "Progress"

    // 创建连接麦请求
    val Create = "Create"

    // 拒绝
    val Reject = "Reject"

    // 超时
    val Timeout = "Timeout"

    // 接受
    val Accept = "Accept"
    // 接受后的等待
    val Waiting = "Waiting"
    // 无动作
    val None = "None"
}
