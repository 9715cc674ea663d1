/*
 * Builds Retrofit services over one OkHttp setup. API calls use a copy of imageClient with two
 * interceptors added, and the Retrofit instance is cached and rebuilt whenever CommonInit's
 * baseUrl no longer matches retrofitUrl.
 */
package com.bridedor.shiyu.net

import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.net.converter.FastJsonConverterFactory
import com.bridedor.shiyu.net.interceptors.JulunRequestHeaderWrapInterceptor
import com.bridedor.shiyu.net.interceptors.SafeInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.util.concurrent.TimeUnit

/**
 * 网络请求入口：接口请求走加密拦截器，地址取 CommonInit.baseUrl（变更后重建 Retrofit）。
 */
object Requests {
    // 图片加载用，不加密
    val imageClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    private val client: OkHttpClient by lazy {
        // newBuilder keeps the 15 s connect and 30 s read timeouts and shares imageClient's
        // connection pool, while the interceptors are added only to this copy.
        imageClient.newBuilder()
            .addInterceptor(SafeInterceptor())
            .addInterceptor(JulunRequestHeaderWrapInterceptor())
            .build()
    }

    private var retrofit: Retrofit? = null
    private var retrofitUrl = ""

    @Synchronized
    private fun retrofit(): Retrofit {
        val baseUrl = CommonInit.getInstance().baseUrl
        // Checked on every create, so a URL change applies to services made afterwards, while
        // services created earlier keep their old Retrofit and base URL.
        if (retrofit == null || retrofitUrl != baseUrl) {
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(FastJsonConverterFactory())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
            retrofitUrl = baseUrl
        }
        return retrofit!!
    }

    fun <T> create(service: Class<T>): T = retrofit().create(service)
}
