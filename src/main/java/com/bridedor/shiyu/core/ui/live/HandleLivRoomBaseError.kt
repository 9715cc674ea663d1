/*
 * Clears base data and sets the error state for a failure; a ResponseError with code 1201 or 1202
 * shows its message, any other ResponseError posts finishState true.
 */
package com.bridedor.shiyu.core.ui.live

import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.utils.ToastUtils

internal suspend fun PlayerViewModel.handleLivRoomBaseError(e: Throwable) {
    baseData.postValue(null)
    errorState.value = 1
    val error = e as? ResponseError
    if (error != null) {
        if (error.busiCode == 1201)
            ToastUtils.show(error.busiMessage)
        else if (error.busiCode == 1202)
            ToastUtils.show(error.busiMessage)
        else
            finishState.postValue(true)
    }
}
