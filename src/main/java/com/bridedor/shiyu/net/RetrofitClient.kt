package com.bridedor.shiyu.net

/**
 * 与 Requests 相同的服务创建入口。
 */
object RetrofitClient {
    fun <T> create(service: Class<T>): T = Requests.create(service)
}
