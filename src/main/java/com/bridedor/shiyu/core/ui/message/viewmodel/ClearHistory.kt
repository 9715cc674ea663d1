/*
 * Runs the two steps for each id in list order. An empty list does nothing, and a repeated id is
 * processed again.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.manager.RongCloudManager

/**
 * 删掉这些会话的消息和本地保存的聊天对象。
 */
internal suspend fun ClearHistory(cId: List<String>) {
    cId.forEach {
        RongCloudManager.deleteMessage(it)
        removeChatUser(it)
    }
}
