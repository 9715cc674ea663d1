package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 私聊礼物
 */
class ChatGift : Serializable
