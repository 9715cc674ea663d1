package com.bridedor.shiyu.bean.events

/**
 * 刷新编辑资料页
 */
class RefreshEditInfoEvent
