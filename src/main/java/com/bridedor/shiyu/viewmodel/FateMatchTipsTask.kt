/*
 * Builds a tip from the match data and stores it on the target user at once. After one second it
 * sends that same tip as a simulated attention message to the match's friend id.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.FateMatchNormalBean
import com.bridedor.shiyu.bean.beans.TargetUserObj
import kotlinx.coroutines.delay

class FateMatchTipsTask(
    private val targetUser: TargetUserObj,
    private val viewModel: HuanQueViewModel,
    private val data: FateMatchNormalBean
) {
    /****
     * @description: 启动任务
     */
    suspend fun execute(){
        val tempTips = TplBean()
        tempTips.textTpl = data.tips
        // This is set before the delay, so the user keeps the tip even if the coroutine is
        // cancelled during the wait and the send never happens.
        targetUser.tipsInfo = tempTips
        delay(1000)
        viewModel.sendPrivateAttentionSimulateMessage(data.friendId,tempTips)
    }
}
