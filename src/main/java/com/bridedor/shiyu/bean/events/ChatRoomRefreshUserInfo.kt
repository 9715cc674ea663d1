package com.bridedor.shiyu.bean.events

import java.io.Serializable

/**
 * 聊天房刷新人数
 */
class ChatRoomRefreshUserInfo(var joinMsgContent: String = "") : Serializable
