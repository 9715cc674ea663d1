package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 下单结果：content 为 String（支付宝订单）或 Map（微信订单），按 payType 选择
 */
data class PayResultInfo(
    var payType: String = "",
    var content: Any? = null,
    var contentString: String = "",
    var alipayOrderInfo: String = "",
    var wxOrderInfo: OrderInfo = OrderInfo(),
    var oppoOrderInfo: OppoPayInfo = OppoPayInfo()
) : Serializable
