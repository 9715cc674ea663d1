/*
 * String tags naming where a call or card was opened from; every value equals its constant's name.
 */
package com.bridedor.shiyu.constant

object SourceType {
    // 世界动态发起视频
    const val Post = "Post"

    // 聊天列表发起视频
    const val Chat = "Chat"

    //  语音跳视频
    const val Voice = "Voice"

    /**
     * Same string as SquareTabType.VIDEO, so the two cannot be told apart by value alone.
     */
    const val Video = "Video"

    const val MarriageResult = "MarriageResult"

    //家族列表
    const val FamilyCard = "FamilyCard"
    const val FamilyMemberList = "FamilyMemberList"

    // 礼物墙 打开判断用户信息的提示语
    const val GiftWall = "GiftWall"


    // 婚配发起视频
    const val Marriage = "Marriage"

    // 恋人空间
    const val LoveSpace = "LoveSpace"
}
