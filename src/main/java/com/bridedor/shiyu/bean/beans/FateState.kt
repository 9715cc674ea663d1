/*
 * Serializable record of a date string with total and replied counts.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class FateState(
    var dateStr: String = "",
    var totalNum: Long = 0,
    var replyNum: Long = 0
) : Serializable
