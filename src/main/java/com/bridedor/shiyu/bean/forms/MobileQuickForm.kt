/*
 * Login fields default to Mobile with Fast verification and a jgToken; ruleClicked reads stored
 * isClickPrivate at construction.
 */
package com.bridedor.shiyu.bean.forms

import com.bridedor.shiyu.utils.SPUtils

class MobileQuickForm(
    var loginType: String = "Mobile",
    var mobileVerify: String = "Fast",
    var jgToken: String = "",
    var ruleClicked: String = SPUtils.getString("isClickPrivate", "")
)
