package com.bridedor.shiyu.constant

object GameType {
    const val GAME = "Game"
    const val Planet = "Planet"// 拥有星球框
    /**
     * These Ints run from 1 to 8, each used once, but are listed out of order.
     */
    const val TYPE_PK_PROP = 6// pk道具
    const val TYPE_FIRST_RECHARGE = 5 //首充
    const val TYPE_GAME_CARDS = 3 //拆红包
    const val TYPE_GAME_GUESS = 2 //猜拳
    const val TYPE_GAME_KOI = 1 //锦鲤
    const val TYPE_GAME_LOTTO = 4  //幸运转盘
    const val TYPE_GAME_TREASURE_BOX = 7 //宝箱开奖
    const val TYPE_GAME_THEME_TREASURE_BOX = 8 //主题宝箱开奖
}
