package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 礼物奖励结构类
 */
class GiftRuleAward(
    var awardName : String = "",
    var awardRatio : String = "",
    var beans : Long = 0,
    var pic : String = ""
) : Serializable
