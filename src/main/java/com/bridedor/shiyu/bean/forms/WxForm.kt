package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * 微信账号保存、更新
 */
data class WxForm(
    var wechat: String = ""

):Serializable
