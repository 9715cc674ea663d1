/*
 * Six consecutive integer codes, 7 through 12, one per listed withdrawal amount.
 */
package com.bridedor.shiyu.constant

object WithdrawCode {
    //提现数量的code
    const val Money1 = 7
    const val Money20 = 8
    const val Money50 = 9
    const val Money100 = 10
    const val Money300 = 11
    const val Money500 = 12
}
