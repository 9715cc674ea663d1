/*
 * String tags recording which entry point opened the player, such as a room, a user's home page,
 * chat, a floating window, a push or a home-page switch.
 */
package com.bridedor.shiyu.constant

/**
 * Every value equals its constant name except DESTROY_ACCOUNT, whose string is destroyAccount, so
 * code that maps names to values must not assume that pattern.
 */
object PlayerFrom {
    const val SendRoom = "SendRoom"
    const val UserHome = "UserHome"
    const val Chat = "Chat"
    const val Social = "Social"
    const val FloatWindow = "FloatWindow"
    const val FlowerRank = "FlowerRank"
    const val GuessYouLike = "GuessYouLike"
    const val ViewerCard = "ViewerCard"
    //通过后台推送进入
    const val Magpie = "Magpie"
    //观看过
    const val Watched = "Watched"
    //包含所有的入口
    const val Manager = "Manager"
    //关注的人开播
    const val Follow = "Follow"
    //守护
    const val Guard = "Guard"
    /**
     * 包小程序进入
     */
    const val RN = "RN"

    //来自首页进入//个人中心更改首页切换进
    const val Home = "Home"

    //推送
    const val Push = "Push"

    /**
     * 来自注销账号
     */
    const val DESTROY_ACCOUNT = "destroyAccount"
}
