package com.bridedor.shiyu.constant

/**
 * The declared order NONE, LEFT, RIGHT, TOP, BOTTOM sets the ordinals 0 to 4, so reordering
 * changes them.
 */
enum class ViewOperators {
    NONE,       //不移动
    LEFT,       //移动到左边
    RIGHT,      //移动到右边
    TOP,        //移动到上面
    BOTTOM      //移动到下面
}
