/*
 * Serializable invite carrying the invited user id, timestamp and push notification title and
 * content.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class AnonyVoiceInviteBean(
    var inviteUserId: Long = 0,  // 受邀请用户的id
    var inviteTime: Long = 0, // 邀请的时间戳
    var pushContent: String = "", // 通知的内容
    var pushTitle: String = ""  // 通知的标题
) : Serializable
