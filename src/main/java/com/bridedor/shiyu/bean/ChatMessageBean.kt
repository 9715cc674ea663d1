package com.bridedor.shiyu.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 公屏消息条目：itemType 决定布局，content 为 TplBean（普通消息）或 String（首条提示）。
 */
data class ChatMessageBean(
    var content: Any,
    override val itemType: Int
) : MultiItemEntity
