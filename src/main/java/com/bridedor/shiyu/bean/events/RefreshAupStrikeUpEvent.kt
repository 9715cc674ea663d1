package com.bridedor.shiyu.bean.events

/**
 * 刷新搭讪状态
 */
class RefreshAupStrikeUpEvent
