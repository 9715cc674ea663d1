/*
 * Waits a random pause, then asks the view model to send the given chat-up message.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.SystemChatUpInfo
import kotlinx.coroutines.delay
import kotlin.random.Random

class ChatUpDelayTask(
    private val viewModel: HuanQueViewModel,
    private val data: SystemChatUpInfo
) {
    /****
     * @description: 需要延迟0-2秒执行该操作
     */
    suspend fun execute(){
        // The upper bound of Random.nextLong is exclusive, so the pause runs from 0 to 1999 ms.
        delay(Random.nextLong(0,2000))
        viewModel.sendChatUpMessage(data)
    }
}
