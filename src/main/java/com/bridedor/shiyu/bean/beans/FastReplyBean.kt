package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 快捷回复列表，replyNumLimit 为可添加的上限
 */
data class FastReplyBean(
    var list: MutableList<QuickReplyBean> = mutableListOf(),
    var replyNumLimit: Int = 0
) : Serializable
