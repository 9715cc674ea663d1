package com.bridedor.shiyu.bean.events

/**
 * 送礼失败提示
 */
class SendGiftErrorEvent(
    var message: String
)
