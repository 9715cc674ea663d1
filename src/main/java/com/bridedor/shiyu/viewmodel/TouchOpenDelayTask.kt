/*
 * Waits 1.5 seconds inside the calling coroutine, then opens the touch target given by the info's
 * type and value.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.TouchOpenInfo
import com.bridedor.shiyu.helper.AppHelper
import kotlinx.coroutines.delay

class TouchOpenDelayTask(
    private val data: TouchOpenInfo
) {
    /****
     * @description: 启动任务
     */
    suspend fun execute(){
        delay(1500)
        AppHelper.openTouch(data.touchType,data.touchValue)
    }
}
