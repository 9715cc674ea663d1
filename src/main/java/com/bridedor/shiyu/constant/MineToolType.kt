/*
 * Tool codes for the mine page; all match their names except FREE_COIN, whose value is lowercase
 * camel case freeCoin.
 */
package com.bridedor.shiyu.constant

object MineToolType {

    // 设置：Setting
    const val Setting = "Setting"
    // 服务：Service
    const val Service = "Service"
    // 真人认证：Real
    const val Real = "Real"
    // 签到：Sign
    const val Sign = "Sign"
    // 任务：Task
    const val Task = "Task"

    //免费金币
    const val FREE_COIN = "freeCoin"

    // 邀请好友：InviteFriend
    const val InviteFriend = "InviteFriend"
}
