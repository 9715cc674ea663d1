/*
 * Holds a call id, expiry time and user ids, all defaulting to zero or empty.
 */
package com.bridedor.shiyu.bean.beans

data class VideoMatchSuccessBean (
    var callId: Long = 0,
    var expireTime: Long = 0,
    var userIds: ArrayList<Long> = arrayListOf()
)
