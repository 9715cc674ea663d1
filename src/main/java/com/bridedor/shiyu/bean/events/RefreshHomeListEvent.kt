package com.bridedor.shiyu.bean.events

/**
 * 刷新首页列表
 */
class RefreshHomeListEvent
