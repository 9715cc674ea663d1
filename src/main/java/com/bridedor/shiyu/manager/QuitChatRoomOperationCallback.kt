/*
 * Turns Rong's OperationCallback for quitting a chat room into a Boolean callback: true on
 * success, false on error. On error the code goes to RongCloudManager.handleErrorCode, tagged
 * quitChatRoom, before the callback runs.
 */
package com.bridedor.shiyu.manager

import io.rong.imlib.RongIMClient

class QuitChatRoomOperationCallback(
    private val callback: (Boolean) -> Unit
) : RongIMClient.OperationCallback() {
    override fun onSuccess() {
        RongCloudManager.logger.info("退出聊天室成功")
        callback.invoke(true)
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        RongCloudManager.logger.info("退出聊天室失败")
        RongCloudManager.handleErrorCode(errorCode, "quitChatRoom")
        callback.invoke(false)
    }
}
