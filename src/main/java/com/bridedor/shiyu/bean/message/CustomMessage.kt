/*
 * Subclass of the RongCloud MessageContent whose init forwards the constructor's extra to
 * setExtra.
 */
package com.bridedor.shiyu.bean.message

import io.rong.imlib.model.MessageContent

/**
 * 自定义融云消息体：context 为业务内容的 JSON，extra（MessageContent 的）为发送者信息（RoomUserChatExtra）的 JSON。
 */
class CustomMessage(
    var context: String = "",
    extra: String? = null
) : MessageContent() {
    init {
        setExtra(extra)
    }
}
