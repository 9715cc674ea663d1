package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 点赞红包
 */
class PraiseRedPacket(var uuid: String = "") : Serializable
