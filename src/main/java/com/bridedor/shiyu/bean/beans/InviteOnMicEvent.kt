/*
 * Mutable data holder; every field defaults to an empty string or zero.
 */
package com.bridedor.shiyu.bean.beans

data class InviteOnMicEvent(
    var content: String = "",
    var familyRolePic: String = "",
    var friendId: Long = 0,
    var headPic: String = "",
    var nickname: String = "",
    var roomId: Long = 0,
    var userId: Long = 0
)
