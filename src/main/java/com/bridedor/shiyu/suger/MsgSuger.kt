/*
 * Converts RongCloud messages into ChatParseMessage through RongMessageUtils, optionally stamping
 * a given mUUID, in both extension and static form.
 */
package com.bridedor.shiyu.suger

import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.utils.RongMessageUtils
import io.rong.imlib.model.Message

/**
 * 融云消息转为业务消息；给了 [mUUID] 时沿用它，使更新后的消息替换列表中原来那一条。
 */
fun Message.parseMsg(mUUID: String? = null): ChatParseMessage =
    RongMessageUtils.msg2BusinessMsg(this).also { if (mUUID != null) it.mUUID = mUUID }

@JvmName("parseMsgOf")
fun parseMsg(message: Message, mUUID: String? = null): ChatParseMessage = message.parseMsg(mUUID)
