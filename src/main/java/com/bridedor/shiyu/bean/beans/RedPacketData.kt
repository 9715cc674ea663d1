/*
 * Holds a red packet's id and countdown, both -1 until assigned.
 */
package com.bridedor.shiyu.bean.beans

/**
 * 红包
 */
class RedPacketData {
    var redPacketId: Int = -1
    var redPacketCountdown: Int = -1
}
