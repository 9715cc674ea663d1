package com.bridedor.shiyu.bean.beans

/**
 * Pk排行中主播排行项信息
 * @property headPic String 头像
 * @property isLiving Boolean 是否在直播
 * @property nickname String 昵称
 * @property programId Long 当前节目id
 * @property score Long 得分
 * @property stageIcon String 赛段图标
 * @property stageLevel Int 赛段等级
 * @property stageName String 赛段名称
 * @property userId Long 用户id
 * @constructor
 */
data class PkRankAnchorRankInfo(
        //** 头像 */
        var headPic: String = "",
        //** 是否在直播 */
        var isLiving: Boolean = false,
        //** 昵称 */
        var nickname: String = "",
        //节目id
        var programId: Long = 0,
        //** 得分 */
        var score: Long = 0,
        //** 赛段图标 */
        var stageIcon: String = "",
        //** 赛段等级 */
        var stageLevel: Int = 0,
        //** 赛段名称 */
        var stageName: String = "",
        //** 用户id */
        var userId: Long = 0
)
