/*
 * Data class with cash and msg strings, both defaulting to empty.
 */
package com.bridedor.shiyu.bean.beans

data class ApplyWithdrawResult(
    var cash: String = "",
    var msg: String = ""
)
