/*
 * Holds a login type defaulting to "Wechat", a code string and a rule flag string.
 */
package com.bridedor.shiyu.bean.forms

import com.bridedor.shiyu.utils.SPUtils

/**
 * The ruleClicked default calls SPUtils.getString again on each construction that omits that
 * argument.
 */
class WeiXinForm(var loginType: String = "Wechat", var wxCode: String = "",var ruleClicked :String = SPUtils.getString("isClickPrivate",""))
