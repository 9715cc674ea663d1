package com.bridedor.shiyu.core.ui.message.viewmodel

/**
 * Swallows the error, so neither cpInfoData nor cpStatusData changes.
 */
internal suspend fun LoverSpaceViewModel.handleGetCpInfoError(e: Throwable) {
    // 获取 CP 信息失败时不做处理
}
