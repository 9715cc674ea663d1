package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 消息中的动作
 */
class SingleActionInMessage : Serializable
