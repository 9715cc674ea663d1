/*
 * Pairs a callId with a userId, both zero unless set.
 */
package com.bridedor.shiyu.bean.beans

data class RealNameInCallInfo(
    var callId: Long = 0,
    var userId: Long = 0,
)
