/*
 * Holds a quick-match result: the other user's info, unreplied count, fate id and expiry.
 */
package com.bridedor.shiyu.bean.beans

class FateQuickMatchBean(
    var userInfo: UserInfoInRoom = UserInfoInRoom(),//对方信息
    var noReplyNum: Int = 0,//未回复数量
    var fateId: String = "",
    var expTime: Long = 0,
    var quickChat: String = ""
)
