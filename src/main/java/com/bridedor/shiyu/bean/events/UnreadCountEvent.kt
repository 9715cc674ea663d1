package com.bridedor.shiyu.bean.events

/**
 * 未读数变化
 */
class UnreadCountEvent
