package com.bridedor.shiyu.bean.events

/**
 * 清空聊天记录后刷新该用户的会话
 */
class RefreshChatResult(
    var userId: String
)
