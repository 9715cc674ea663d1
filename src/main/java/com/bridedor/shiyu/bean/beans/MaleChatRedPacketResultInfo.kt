/*
 * Red-packet result: a bean amount as text, and user ids in a list newly created per instance.
 */
package com.bridedor.shiyu.bean.beans

data class MaleChatRedPacketResultInfo(
    var beans:String = "",
    var userIds:MutableList<Int> = mutableListOf(),
)
