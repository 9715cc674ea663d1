/*
 * Tabs of the home earning section: games, tasks and invites.
 */
package com.bridedor.shiyu.constant

object HomeMakeMoneyType {
    //游戏
    const val Game = "Game"

    //任务
    const val Task = "Task"

    //邀请
    const val Invite = "Invite"
}
