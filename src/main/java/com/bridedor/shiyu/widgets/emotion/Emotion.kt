package com.bridedor.shiyu.widgets.emotion

/**
 * 一个表情：text 为文字形式（如 "[骰子]"），drawableRes 为图片。
 */
data class Emotion(val text: String, val drawableRes: Int)
