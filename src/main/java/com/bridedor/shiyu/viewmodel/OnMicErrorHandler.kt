/*
 * Converts a failed mic request into an error result with convertError and posts it to
 * onMicResult.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.suger.convertError

/** 上麦错误处理器 */
internal class OnMicErrorHandler(
    private val viewModel: FamilyVoiceRoomViewModel
) {
    suspend fun handle(e: Throwable) {
        viewModel.onMicResult.value = convertError(e)
    }
}
