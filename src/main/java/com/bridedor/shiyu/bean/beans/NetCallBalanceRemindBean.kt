/*
 * Data holder for a call balance reminder; every field defaults to zero, false or empty.
 */
package com.bridedor.shiyu.bean.beans

import java.util.ArrayList

data class NetCallBalanceRemindBean(
    var callId: Long = 0,
    var duration: Long = 0,
    var enough: Boolean = false,
    var tips: String = "",
    var userIds: ArrayList<Long> = arrayListOf(),
    var freeUser: Boolean = false
)
