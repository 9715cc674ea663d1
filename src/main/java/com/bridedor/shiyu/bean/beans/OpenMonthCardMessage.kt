/*
 * Serializable holder of month-card state: whether it is open, its open count and the double-gift
 * text.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class OpenMonthCardMessage : Serializable {
    /**
     * 当前是否已开通月卡
     */
    var monthCardOpen: Boolean = false

    /**
     * 月卡开通次数
     */
    var monthCardOpenDays: String = ""

    /**
     * 开通月卡双倍赠送文案
     */
    var monthCardOpenInfo: String = ""
}
