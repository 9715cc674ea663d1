package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 红包奖励
 */
data class PriceRedBean(
    var money: String = ""
) : Serializable
