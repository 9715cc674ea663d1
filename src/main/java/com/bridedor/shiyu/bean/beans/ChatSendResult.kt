/*
 * Result of a chat send: beans as a Long, plus intimateLevel and intimateNum, all zero by default.
 */
package com.bridedor.shiyu.bean.beans

data class ChatSendResult(
    var beans: Long = 0L,
    var intimateLevel: Int = 0,
    var intimateNum: Int = 0
)
