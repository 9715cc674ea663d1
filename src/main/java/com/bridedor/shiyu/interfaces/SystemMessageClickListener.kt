/*
 * Callback that takes a touch type and an optional touch value, which defaults to null.
 */
package com.bridedor.shiyu.interfaces

/**
 * Des:系统消息点击事件
 */
interface SystemMessageClickListener {
    fun onClick(touchType: String, touchValue: String? = null)
}
