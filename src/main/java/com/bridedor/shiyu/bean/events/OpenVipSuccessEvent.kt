package com.bridedor.shiyu.bean.events

/**
 * 开通vip成功
 */
class OpenVipSuccessEvent
