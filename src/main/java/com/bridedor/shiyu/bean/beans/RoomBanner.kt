package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 房间/启动广告
 */
class RoomBanner : Serializable
