package com.bridedor.shiyu.bean.events

/**
 * 取消选择优惠券
 */
class YHQCancelEvent
