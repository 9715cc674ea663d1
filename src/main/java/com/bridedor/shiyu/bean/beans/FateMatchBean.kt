package com.bridedor.shiyu.bean.beans

/**
 * 缘分群信息
 */
data class FateMatchBean(
        var content : String = "",
        var contentNew : String = "",
        var cash: String = "",
        var friendId : Long = 0,
        var headPic : String = "",
        var nickname : String = "",
        var redPacketTtl: Long = 0,
        var redPacketCount : Int = 0,
        var redPacketCome : Boolean? = null,
        var textTpl : String = "",
        var chatText : String = "",
        var sendTimer: Long = 0,
        var rectimer : Long = 0,
    var extraAttribute: ExtraAttribute? = null
)
