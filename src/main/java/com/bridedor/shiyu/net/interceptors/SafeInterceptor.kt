/*
 * Catches any Throwable from the rest of the chain and rethrows it as IOExceptionWrapper, with the
 * request URL in the message and the original as cause.
 */
package com.bridedor.shiyu.net.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 安全的拦截器 用来保证后续拦截器不触发异常
 */
class SafeInterceptor : Interceptor {
    @Throws(IOExceptionWrapper::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (ex: Throwable) {
            // 将异常包装为IOException抛出
            val ioEx = IOExceptionWrapper("SafeGuarded when requesting ${chain.request().url}", ex)
            throw ioEx
        }
    }
}
