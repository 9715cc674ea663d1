/*
 * Wraps a message and an optional cause in one non-fatal exception; the constructor that takes
 * only a cause reuses the cause's message.
 */
package com.bridedor.shiyu.helper

/**
 * 上报给崩溃统计的非致命异常：说明文字 + 原始异常。
 */
class UnExpectedCrashExceptionForhuanqueApp(message: String?, cause: Throwable?) : Exception(message, cause) {
    constructor(message: String) : this(message, null)
    constructor(cause: Throwable) : this(cause.message, cause)
}
