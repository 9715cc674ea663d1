package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 匿名语音房间用户信息
 */
class UserInfoInRoom : Serializable
