package com.bridedor.shiyu.constant

/**
 * Values start at 1, so 0 matches none of these types.
 */
object MsgDisplayType {

    //他人
    const val OTHER = 1
    //自己
    const val MINE = 2
    //系统
    const val SYSTEM = 3
    //自定义消息
    const val CUSTOM = 4
}
