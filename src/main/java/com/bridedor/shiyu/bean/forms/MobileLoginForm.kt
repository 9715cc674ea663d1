/*
 * Login fields default to the Mobile type with Code verification; ruleClicked reads the stored
 * isClickPrivate value on each construction that leaves it out.
 */
package com.bridedor.shiyu.bean.forms

import com.bridedor.shiyu.utils.SPUtils

class MobileLoginForm(
    var loginType: String = "Mobile",
    var mobile: String = "",
    var code: String = "",
    var mobileVerify: String = "Code",
    var shuMeiDeviceId: String = "",
    var ruleClicked: String = SPUtils.getString("isClickPrivate", "")
)
