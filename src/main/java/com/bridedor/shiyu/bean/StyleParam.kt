package com.bridedor.shiyu.bean

import java.io.Serializable

/**
 * 模板文本中一个占位符的样式：style 为样式类型，modalUpdate 为被替换的占位符，点击时按 touchType/touchContent 跳转。
 */
data class StyleParam(
    var style: String = "",
    var modalUpdate: String = "",
    var fontColor: String = "",
    var textDecorationColor: String = "",
    var touchType: String = "",
    var touchContent: String = ""
) : Serializable
