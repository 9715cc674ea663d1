package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 充值信息：余额、充值档位与可用支付方式
 */
data class RechargeRespDto(
    var beans: Long = 0,
    var customerUrl: String = "",
    var payTypes: List<String>? = null,
    var tplList: MutableList<RechargeTpl> = mutableListOf()
) : Serializable
