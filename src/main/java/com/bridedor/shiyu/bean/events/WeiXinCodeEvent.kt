package com.bridedor.shiyu.bean.events

/**
 * 微信授权成功，code 为授权码
 */
class WeiXinCodeEvent(
    var code: String
)
