package com.bridedor.shiyu.constant

//家族 入口类型
object FamilyJoinType {
    // 消息
    const val MsgGuide = "MsgGuide"

    // 申请
    const val Apply = "Apply"

    // 邀请
    const val Invite = "Invite"

    // 红包
    const val RedPacket = "RedPacket"

    //置顶消息
    const val TopGuide = "TopGuide"

}
