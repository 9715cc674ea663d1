/*
 * A tag string and a prefix string used for messages.
 */
package com.bridedor.shiyu.constant

object MsgTag {
    // 消息标签
    const val TAG = "lmlive"
    // 消息前缀
    const val PREFIX = "YOUR_MSG_PREFIX"
}
