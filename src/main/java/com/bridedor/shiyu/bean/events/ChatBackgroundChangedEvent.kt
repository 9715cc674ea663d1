package com.bridedor.shiyu.bean.events

/**
 * @param friendId 0是全局背景
 */
class ChatBackgroundChangedEvent(var friendId: Long)
