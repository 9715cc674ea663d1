/*
 * Holds a red packet message's fields, each defaulting to empty or zero.
 */
package com.bridedor.shiyu.bean.beans

data class RedPacketMsg(
    var content:String = "",
    var friendId:Long = 0,
    var headPic:String = "",
    var nickname:String = "",
    var ttl:Long = 0
)
