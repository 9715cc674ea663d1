package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 礼物提示结构类
 */
class GiftTips(
    var text : String = "",
    var touchType : String = "",
    var touchValue : String = "",
    var icon : String = ""
) : Serializable
