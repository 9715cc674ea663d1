package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * @property blacklistSign Boolean 拉黑标志
 * @property friendId Long 私聊好友id
 * @property headPic String 私聊好友头像
 * @property intimateLevel Int 亲密度
 * @property meetStatus String 与当前主播通话状态
 * @property nickname String 私聊好友昵称
 * @property mySign String 我的签名
 * @property remindSign String 对方提醒相关
 */
data class ChatDetailBean(
    var blacklistSign: Boolean = false,
    var friendId: Long = 0L,
    var headPic: String = "",
    var intimateLevel: Int = 0,
    var meetStatus: String = "",
    var nickname: String = "",
    var mySign: String = "签名不足以表达我自己，找我私聊吧~",
    var remindSign: String = ""
) : Serializable
