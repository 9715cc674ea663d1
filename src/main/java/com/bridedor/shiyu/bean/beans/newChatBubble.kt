package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * 聊天气泡和头像框资源：bg 气泡背景，textColor 文字颜色，atColor @ 昵称颜色，iconType 通话图标样式，dynamicUrl 动态资源地址
 */
@Parcelize
data class newChatBubble(
    var bg: String = "",
    var textColor: String = "",
    var atColor: String = "",
    var iconType: String = "",
    var dynamicUrl: String = ""
) : Parcelable, Serializable
