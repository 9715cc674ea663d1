package com.bridedor.shiyu.bean.events

/**
 * 刷新未读数
 */
class RefreshUnreadCountEvent
