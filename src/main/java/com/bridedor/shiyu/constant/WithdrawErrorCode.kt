/*
 * Numeric withdrawal error codes for account prerequisites not yet met.
 */
package com.bridedor.shiyu.constant

object WithdrawErrorCode {
    const val NO_BIND_PHONE = 1004 // 1004未绑定手机号
    const val NO_VERIFIED = 1005 // 1005未进行实名认证
}
