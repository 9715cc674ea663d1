package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 直播间热度
 */
class RoomHeatChangeBean : Serializable
