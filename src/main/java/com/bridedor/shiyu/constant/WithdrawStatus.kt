/*
 * Withdrawal state names as strings: succeeded, still processing, or failed.
 */
package com.bridedor.shiyu.constant

object WithdrawStatus {
    const val Success = "Success"
    const val Processing = "Processing"
    const val Failure = "Failure"
}
