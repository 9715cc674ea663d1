package com.bridedor.shiyu.bean.events

/**
 * 刷新系统消息
 */
class SystemMessageRefreshBean
