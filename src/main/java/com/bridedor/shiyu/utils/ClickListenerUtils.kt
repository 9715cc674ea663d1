/*
 * Blocks repeated taps by comparing the current time with the last tap time kept in this
 * singleton. Every call records its own time, so each call both checks and restarts the window.
 */
package com.bridedor.shiyu.utils

/**
 * 防重复点击工具类
 */
object ClickListenerUtils {
    private var lastClickTime: Long = 0
    private var lastClickTime_phone: Long = 0
    private const val SPACE_TIME = 500
    private const val SPACE_TIME_PHONE = 500
    @Synchronized
    fun isDoubleClick(): Boolean {
        val isClick2: Boolean
        val currentTime2 = System.currentTimeMillis()
        // Example: taps at 1000 ms and 1400 ms give 400 ≤ 500, so true; the first call compares
        // with 0 and returns false.
        isClick2 = currentTime2 - lastClickTime <= SPACE_TIME
        lastClickTime = currentTime2
        return isClick2
    }
    @Synchronized
    fun isDoubleClick_phone(): Boolean {
        val isClick2: Boolean
        val currentTime2 = System.currentTimeMillis()
        isClick2 = currentTime2 - lastClickTime_phone <= SPACE_TIME_PHONE
        lastClickTime_phone = currentTime2
        return isClick2
    }
    @Synchronized
    fun isDoubleClicktoLong(): Boolean {
        val isClick2: Boolean
        val currentTime2 = System.currentTimeMillis()
        // Shares lastClickTime with isDoubleClick, so a call to either method counts as the last
        // tap for the other.
        isClick2 = currentTime2 - lastClickTime <= 100 //100
        lastClickTime = currentTime2
        return isClick2
    }
}
