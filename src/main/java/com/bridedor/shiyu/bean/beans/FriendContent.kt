package com.bridedor.shiyu.bean.beans

/**
 * 好友消息外层，context 为消息内容
 */
data class FriendContent(
    var context: FriendBean? = null
)
