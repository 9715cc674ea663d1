/*
 * Waits two seconds, then sends the given template as a simulated attention message to the friend
 * id the template carries.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.TplBean
import kotlinx.coroutines.delay

class FriendAttentionDelayTask(
    private val viewModel: HuanQueViewModel,
    private val data: TplBean
) {
    /****
     * @description: 延迟2秒后发送模拟关注消息
     */
    suspend fun execute(){
        delay(2000)
        viewModel.sendPrivateAttentionSimulateMessage(data.friendId,data)
    }
}
