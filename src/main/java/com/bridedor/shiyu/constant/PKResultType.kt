package com.bridedor.shiyu.constant

/**
 * These are declared as val, not const, so they cannot serve as annotation arguments or as
 * initializers for other constants.
 */
object PKResultType {

    //赢
    val WIN = "Win"

    //平局
    val DRAW = "Draw"

    //输
    val LOSE = "Lose"
}
