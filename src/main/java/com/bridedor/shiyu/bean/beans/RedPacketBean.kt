package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 红包
 */
class RedPacketBean : Serializable
