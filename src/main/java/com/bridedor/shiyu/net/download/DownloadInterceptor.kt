/*
 * OkHttp interceptor that swaps each response body for a DownloadResponseBody, so reading it
 * reports progress to the listener. If the request fails, it calls onFail with a fixed message and
 * rethrows the exception.
 */
package com.bridedor.shiyu.net.download

import okhttp3.Interceptor
import okhttp3.Response

class DownloadInterceptor(var downloadListener: DownloadListener) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()
            val proceed = chain.proceed(request)
            return proceed.newBuilder().body(
                DownloadResponseBody(
                    proceed.body,
                    downloadListener
                )
            ).build()
        } catch (e: Exception) {
            downloadListener.onFail("网络出错")
            e.printStackTrace()
            throw e
        }
    }
}
