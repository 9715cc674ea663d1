/*
 * Collects a uid with optional mobile, code and token strings; ruleClicked defaults to the SPUtils
 * "isClickPrivate" value, read again on each construction that omits it.
 */
package com.bridedor.shiyu.bean.forms

import com.bridedor.shiyu.utils.SPUtils

class RegisterMobileBindForm(
    var uid: String = "",
    var mobile: String? = null,
    var code: String? = null,
    var jgToken: String? = null,
    var mobileVerify: String = "Code",
    var ruleClicked: String = SPUtils.getString("isClickPrivate", "")
)
