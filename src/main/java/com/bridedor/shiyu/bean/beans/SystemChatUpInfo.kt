package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.TplBean
import java.io.Serializable

/**
 * 平台代搭讪通知
 */
data class SystemChatUpInfo(
    var user: ChatUser? = null,
    var friendUser: ChatUser = ChatUser(),
    var content: String = "",
    var tips: TplBean? = null,
    var receiverTips: TplBean? = null
) : Serializable
