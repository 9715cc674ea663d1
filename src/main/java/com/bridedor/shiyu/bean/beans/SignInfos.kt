/*
 * Holds an index plus money and status strings, defaulting to zero and empty.
 */
package com.bridedor.shiyu.bean.beans

data class SignInfos (
    var index: Long = 0L,
    var money: String = "",
    var status: String = ""
)
