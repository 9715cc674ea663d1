/*
 * Login-method strings; WeChat holds "Wechat", with a lowercase c.
 */
package com.bridedor.shiyu.constant

object StatisticParam {
    //快捷登录(直接快捷)MobileQuick，验证码(获取验证码后)Mobile ，微信Wechat
    const val WeChat = "Wechat"
    const val Mobile = "Mobile"
    const val MobileQuick = "MobileQuick"
}
