package com.bridedor.shiyu.bean.beans

/**
 *@Description:特权状态（启用禁用）
 **/
data class Intimate(
    var achieved: Boolean = false, //是否达成
    var achievedInfo: String = "",//不达成，提示信息
    var fontColor: Boolean = false,//字体颜色
    var intimateType: String = ""
): Privilege()
