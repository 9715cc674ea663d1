package com.bridedor.shiyu.bean.events

/**
 * 刷新动态
 */
class RefreshDynic
