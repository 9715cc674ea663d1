/*
 * Carries an invitation to a call; every field has a default, so an instance can be built without
 * arguments.
 */
package com.bridedor.shiyu.bean.beans

data class NetCallMatchInviteBean(
    var callType: String = "",
    var content: String = "",
    var friendHeadPic: String = "",
    var friendId: Long = 0,
    var friendNickname: String = "",
    var inviteId: String = "",
    var userIds: List<Long> = listOf(),
    var freeTime: Boolean = false
)
