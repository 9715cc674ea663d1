/*
 * Wraps an IM Conversation together with the user and content shown for it in a local list. The
 * unread count and recent time are not stored here: they are read from the wrapped conversation on
 * each call.
 */
package com.bridedor.shiyu.bean

import com.bridedor.shiyu.constant.ConversionContentType
import io.rong.imlib.model.Conversation

data class LocalConversation(
        var showUserInfo: ChatUser? = null,
        var conversation: Conversation=Conversation(),
        var contentType: ConversionContentType = ConversionContentType.NormalText,
        var content: Any? = null,             //如果是文本类型 content就是文本内容，如果是拼凑的数据，content就是拼凑的数据
        var systemChat:Boolean = false        //是否是系统消息
) {
    fun getUnreadCount() = this.conversation.unreadMessageCount
    /**
     * Uses the conversation's received time, so it follows whatever that conversation object
     * holds.
     */
    val recentTime get() = this.conversation.receivedTime


    companion object {
        const val UNREADCOUNT = "UNREADCOUNT"
        const val TIME = "TIME"
        const val NICKNAME = "NICKNAME"
    }
}
