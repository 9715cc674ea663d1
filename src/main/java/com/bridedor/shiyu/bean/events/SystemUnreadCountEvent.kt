package com.bridedor.shiyu.bean.events

/**
 * 系统消息未读数变化
 */
class SystemUnreadCountEvent
