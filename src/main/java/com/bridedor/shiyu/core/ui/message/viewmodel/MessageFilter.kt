/*
 * Predicate object: returns true when msgType is blank, including whitespace only, which marks the
 * message as hidden.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.message.ChatParseMessage

/**
 * 聊天记录里不显示的消息：不认识的类型（解析不出消息类型）。
 */
internal object MessageFilter : (ChatParseMessage) -> Boolean {
    override fun invoke(message: ChatParseMessage): Boolean = message.msgType.isBlank()
}
