/*
 * Parcelable set of display extras and flags for a chat message.
 */
package com.bridedor.shiyu.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parceling code from these constructor properties, so the nested types must
 * be Parcelable too.
 */
@Parcelize
data class ExtraAttribute(
    var newChatBubble: newChatBubble? = null,  //气泡和头像框资源
    var bg: String? = "", //背景
    var textColor: String? = "", //字体颜色
    var quoteInfo: ChatQuoteInfo? = null, //引用对象 ChatQuoteInfo
    var systemChat: Boolean = false,
    var isChatUp: Boolean = false //是否为搭讪消息
) : Parcelable
