/*
 * Plain withdrawal record data class that is not Parcelable; every property defaults to empty or
 * 0.
 */
package com.bridedor.shiyu.bean.beans

data class WithdrawRecord(
    var money: String = "",
    var nickname: String = "",
    var orderNo: Long = 0L,
    var status: String = "",
    var time: String = "",
    var type: String = ""
)
