/*
 * Zero-based tab indexes for the message list: all, animation, reply, unread.
 */
package com.bridedor.shiyu.constant

object MessageIndexConst {
    const val MESSAGE_ALL_INDEX = 0 // 全部

    const val MESSAGE_ANIMATION_INDEX = 1 // 动画

    const val MESSAGE_REPLY_INDEX = 2 // 回复

    const val MESSAGE_UNREAD_INDEX = 3 // 未读
}
