package com.bridedor.shiyu.constant

/**
 * 屏幕类型
 */
object ScreenType {

    /**
     * 横屏
     */
    const val HP = "HP"

    /**
     * 竖屏
     */
    const val SP = "SP"
}
