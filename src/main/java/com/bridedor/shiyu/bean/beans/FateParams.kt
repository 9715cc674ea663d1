/*
 * Carries the fate call switch and match type as string codes.
 */
package com.bridedor.shiyu.bean.beans

data class FateParams(
    var callType: String = "",//命运呼唤开关(0，关闭，1，语音，2，视频)
    var matchType: String = ""//命运呼唤匹配类型(F快速匹配，R自动回复，N普通)
)
