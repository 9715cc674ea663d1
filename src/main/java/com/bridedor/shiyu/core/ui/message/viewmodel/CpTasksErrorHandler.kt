/*
 * Error hook for CP task loading; its empty body leaves cpTaskBeanData untouched.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

internal suspend fun LoverSpaceViewModel.handleCpTasksError(e: Throwable) {
    // 任务列表加载失败时不做处理
}
