/*
 * Holds twelve distinct camelCase action codes for room and user management; eleven carry a
 * PAGE_NAME_ prefix and the kick code a MANAGER_CONTENT_ prefix.
 */
package com.bridedor.shiyu.constant

/**
 * The block codes differ only in their noun: PAGE_NAME_BLOCK_PROGRAM is "blockProgram" while
 * PAGE_NAME_PLATFORM_BLOCK is "blockUser".
 */
object CardManagerOperate {
    /** 监播 */
    const val PAGE_NAME_MONITOR_PROGRAM = "monitorProgram"

    /** 取消监播 */
    const val PAGE_NAME_UNMONITOR_PROGRAM = "unMonitorProgram"

    /** 封播 */
    const val PAGE_NAME_BLOCK_PROGRAM = "blockProgram"

    /** 屏蔽 */
    const val PAGE_NAME_SHIELD = "shieldUser"

    /** 提醒主播 */
    const val PAGE_NAME_REMIND_ANCHOR = "remindAnchor"

    /** 警告主播 */
    const val PAGE_NAME_WARN_ANCHOR = "warnAnchor"

    /** 上房管*/
    const val PAGE_NAME_UP_MANAGER = "upToRoomManager"

    /** 取消房管 */
    const val PAGE_NAME_CANCEL_MANAGER = "cancelRoomManager"

    /** 禁言*/
    const val PAGE_NAME_GAG = "gagUser"

    /** 全平台禁言*/
    const val PAGE_NAME_PLATFORM_GAG = "platformGagUser"

    /** 拉黑 */
    const val PAGE_NAME_PLATFORM_BLOCK = "blockUser"

    /** 踢出房间*/
    const val MANAGER_CONTENT_KICK = "kickUser"
}
