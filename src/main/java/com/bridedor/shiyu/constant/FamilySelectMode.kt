/*
 * Family member selection modes from 0 to 5, with 0 as the default and 5 as read-only.
 */
package com.bridedor.shiyu.constant

object FamilySelectMode {

    //默认模式
    const val DEFAULT_MODE = 0

    //选择发消息模式
    const val SELECT_SEND_MSG_MODE = 1

    //选择发放礼物模式
    const val SELECT_SEND_GIFT_MODE = 2

    //管理成员模式
    const val MANAGER_MEMBER_MODE = 3

    //设置角色模式
    const val SELECT_ROLE_MODE = 4

    //只读模式
    const val READ_MODE_CHAT_ROOM = 5
}
