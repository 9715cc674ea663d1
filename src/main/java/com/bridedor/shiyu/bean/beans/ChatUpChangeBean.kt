/*
 * Pairs a userId with its canChatUp flag, which is kept as a String rather than a Boolean.
 */
package com.bridedor.shiyu.bean.beans

data class ChatUpChangeBean(
    var userId: Long = 0L,
    var canChatUp: String = "",
)
