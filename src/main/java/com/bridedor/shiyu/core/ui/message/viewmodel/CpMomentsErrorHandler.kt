/*
 * Error hook for CP moments loading; its empty body keeps momentsData as it was.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

internal suspend fun LoverSpaceViewModel.handleCpMomentsError(e: Throwable) {
    // 列表加载失败时不做处理
}
