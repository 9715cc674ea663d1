package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 直播间在线用户
 */
class UserInfoForLmRoom : Serializable
