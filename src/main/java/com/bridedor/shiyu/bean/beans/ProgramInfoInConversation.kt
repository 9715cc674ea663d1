package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 会话中的直播间信息
 */
class ProgramInfoInConversation : Serializable
