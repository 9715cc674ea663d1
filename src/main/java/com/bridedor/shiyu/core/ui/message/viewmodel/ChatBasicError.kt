/*
 * Handles a failed chat-basic request: it shows a network toast for timeouts or connect failures,
 * always posts true to finishState, and keeps the message of a ResponseError.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.utils.ToastUtils

fun PrivateConversationViewModel.chatBasicError(throwable: Throwable){
    // Timeouts and connection failures are reported as a network problem
    if (throwable.message?.contains("15000ms") == true || throwable.message?.contains("Failed to connect") == true || throwable.cause?.message?.contains("15000ms") == true) {
        ToastUtils.show("网络状态异常，请检查网络后重试")
    }
    finishState.postValue(true)
    // Other error types leave errorMessage unchanged.
    if (throwable is ResponseError){
        errorMessage = throwable.message ?:""
    }
}
