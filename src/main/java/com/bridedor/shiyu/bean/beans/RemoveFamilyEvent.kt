/*
 * Data event naming a room, target user, family and leader, defaulting to empty or zero.
 */
package com.bridedor.shiyu.bean.beans

data class RemoveFamilyEvent(
    var roomId:Long = 0,
    var targetNickname:String = "",
    var targetUserId:Long = 0,
    var familyName:String = "",
    var leaderId:Long = 0
)
