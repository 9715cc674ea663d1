/*
 * Pairs a required ChatParseMessage with a historyMsg flag that defaults to false.
 */
package com.bridedor.shiyu.bean.events

import com.bridedor.shiyu.bean.message.ChatParseMessage

import java.io.Serializable

class ChatRoomMessageBean(
        var msg: ChatParseMessage,
        var historyMsg:Boolean = false
) : Serializable
