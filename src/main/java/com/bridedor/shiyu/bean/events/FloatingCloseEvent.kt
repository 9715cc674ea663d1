package com.bridedor.shiyu.bean.events

import java.io.Serializable

/**关闭悬浮窗
 */
class FloatingCloseEvent : Serializable
