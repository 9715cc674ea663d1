package com.bridedor.shiyu.bean.events

/**
 * 移除失效会话
 */
class RemoveInvalidConversationEvent
