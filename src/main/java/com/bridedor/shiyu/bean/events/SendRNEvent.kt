package com.bridedor.shiyu.bean.events

/**
 * 发给 RN 页面的事件
 */
class SendRNEvent(
    var eventName: String,
    var params: Map<String, Any>
)
