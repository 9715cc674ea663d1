/*
 * Result codes for a validation check, with getters that return the same strings.
 */
package com.bridedor.shiyu.constant

/**
 * 验证处理 resultCode 字段
 */
object ValidateResult {

    const val PASS = "Pass"

    //需要验证码
    const val ONLY = "Only"

    //重新验证码
    const val RESEND = "Resend"

    //验证不通过
    const val ALERT = "Alert"

    /**
     * Each getter returns its constant unchanged, so getPASS() and PASS both give "Pass".
     */
    fun getPASS(): String {
        return PASS
    }

    fun getONLY(): String {
        return ONLY
    }

    fun getRESEND(): String {
        return RESEND
    }

    fun getALERT(): String {
        return ALERT
    }
}
