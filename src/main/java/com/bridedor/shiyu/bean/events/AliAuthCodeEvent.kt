package com.bridedor.shiyu.bean.events

/**
 * 支付宝授权成功，code 为授权码
 */
class AliAuthCodeEvent(
    var code: String
)
