/*
 * Ignores errors from unlocking a mic seat; handle has an empty body.
 */
package com.bridedor.shiyu.viewmodel

/** 解锁麦位错误处理器 */
internal object UnlockMicErrorHandler {
    suspend fun handle(@Suppress("UNUSED_PARAMETER") e: Throwable) {
    }
}
