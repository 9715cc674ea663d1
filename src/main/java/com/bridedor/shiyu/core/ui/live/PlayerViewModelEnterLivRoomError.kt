/*
 * Reports a failed room entry by setting errorState to 3. A ResponseError shows a system-error
 * alert, while any other error toasts its message and sets finishState to true.
 */
package com.bridedor.shiyu.core.ui.live

import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.utils.ToastUtils

internal fun PlayerViewModel.enterLivRoomError(e: Throwable) {
    e.printStackTrace()
    //错误状态
    errorState.value = 3
    if (e is ResponseError) { //请求失败
        alertViewMsg.value = CommonInit.instance.context.resources.getString(R.string.system_error)
    } else { //其他异常
        ToastUtils.show(e.message)
        finishState.value = true
    }
}
