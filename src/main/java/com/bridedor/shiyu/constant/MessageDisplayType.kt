package com.bridedor.shiyu.constant

/**
 * Constant names are uppercase while the values are mixed case, for example SSCOLORFUL holds
 * "SSColorful".
 */
object MessageDisplayType {
    // 彩色（后台未开启灵魂提醒）:Colorful
    const val COLORFUL = "Colorful"
    // 彩色（后台开启灵魂提醒 & 双方聊动态皆为彩色）:SSColorful
    const val SSCOLORFUL = "SSColorful"
    // 神秘（后台开启灵魂提醒 非服务方发）:Mystery
    const val MYSTERY = "Mystery"
    // 后台设置的聊天模式（后台开启灵魂提醒 并且 服务方发）:ChatMode
    const val CHATMODE = "ChatMode"
}
