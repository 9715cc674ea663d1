package com.bridedor.shiyu.bean.events

/**
 * 分享成功
 */
class ShareSuccessEvent
