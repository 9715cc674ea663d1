package com.bridedor.shiyu.utils

object VerificationUtils {

    /** 11 位、以 1 开头的手机号 */
    fun matcherPhoneNum(phone: String?): Boolean = phone != null && Regex("^1\\d{10}$").matches(phone)
}
