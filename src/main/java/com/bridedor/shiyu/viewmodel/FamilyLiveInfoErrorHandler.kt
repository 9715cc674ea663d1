/*
 * Swallows any error from the family live-info query, since handle returns without doing anything
 * with it.
 */
package com.bridedor.shiyu.viewmodel

/** 家族直播间信息查询错误处理器 */
internal object FamilyLiveInfoErrorHandler {
    suspend fun handle(@Suppress("UNUSED_PARAMETER") e: Throwable) {
    }
}
