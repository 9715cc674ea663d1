package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 转账用户校验结果：mobile 为手机号，anonymityMobile 为脱敏手机号
 */
data class checkPhoneResult(
    var mobile: String = "",
    var anonymityMobile: String = ""
) : Serializable
