/*
 * Withdrawal channel identifiers, with values spelled as the payment platforms' names.
 */
package com.bridedor.shiyu.constant

object WithdrawType {
    const val WXWithdraw ="Weixin"
    const val AliWithdraw = "Alipay"
}
