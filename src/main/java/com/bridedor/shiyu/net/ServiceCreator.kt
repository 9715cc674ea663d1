/*
 * Reified shortcut that hands T::class.java to Requests.create.
 */
package com.bridedor.shiyu.net

/**
 * 按类型参数创建服务：ServiceCreator.create<SocialService>()。
 */
object ServiceCreator {
    inline fun <reified T> create(): T = Requests.create(T::class.java)
}
