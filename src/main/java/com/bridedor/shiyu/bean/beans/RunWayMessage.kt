package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 房间跑道
 */
class RunWayMessage : Serializable
