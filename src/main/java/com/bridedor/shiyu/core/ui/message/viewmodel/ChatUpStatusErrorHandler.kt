/*
 * Shows a retry toast for any failure that is not a ResponseError; a ResponseError produces no
 * toast here.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.utils.ToastUtils

internal fun handleChatUpStatusError(error: Throwable) {
    if (error !is ResponseError) {
        ToastUtils.show("网络异常，请重试~！")
    }
}
