/*
 * Holds one barrage event: its event code, the sender's levels, identity and pictures, and the
 * message content.
 */
package com.bridedor.shiyu.bean.beans

data class BarrageEvent(
    var eventCode: String = "",//事件类型码
    var userLevel: Int = 0,
    var royalLevel: Int = 0,
    var nickname: String = "",
    var userId: Long = 0,
    var headPic: String = "",
    var royalPic: String = "",
    var content: String = "",
    var anchorLevel: Int = 0,
    var mystery: Boolean = false,
    var royalDmLevel: Int = 0
)
