package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * 下单：payType 支付方式，tplId 充值档位，rechargeEntry 充值入口
 */
data class PayForm(
    var payType: String = "",
    var tplId: Int = 0,
    var rechargeEntry: String = "",
    var triggerType: String = ""
) : Serializable
