/*
 * Gathers profile fields for an update, where null marks a field left unset and the device id and
 * rule flag always hold strings.
 */
package com.bridedor.shiyu.bean.forms

import com.bridedor.shiyu.utils.SPUtils

/**
 * The SPUtils read runs on each construction that omits ruleClicked.
 */
class UpdateInformationForm(
    var nickname: String? = null,
    var birthDate: String? = null,
    var sex: String? = null,
    var mySign: String? = null,
    var height: Int? = null,
    var weight: Int? = null,
    var jobId: Int? = null,
    var inviteCode: String? = null,
    var headPic: String? = null,
    var loginType: String? = null,
    var uid: String? = null,
    var shuMeiDeviceId: String = "",
    var opiInfo: String? = "",
    // Defaults to the stored privacy-rule click state
    var ruleClicked: String = SPUtils.getString("isClickPrivate", "")
)
