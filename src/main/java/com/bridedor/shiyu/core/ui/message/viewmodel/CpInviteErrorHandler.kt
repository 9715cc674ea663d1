/*
 * Error hook for the CP invite flow; its empty body changes no view-model state.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

internal suspend fun LoverSpaceViewModel.handleCpInviteError(e: Throwable) {
    // 邀请失败时不做处理
}
