package com.bridedor.shiyu.basic

import com.bridedor.shiyu.bean.beans.OppoPayInfo
import com.bridedor.shiyu.bean.beans.OrderInfo

/**
 * 投诉订单的支付结果：content 为支付宝订单串或微信订单对象，由调用方按 payType 拆到对应字段。
 */
class KSResultBean(
    var payType: String = "",
    var content: Any? = null,
    var contentString: String = "",
    var alipayOrderInfo: String = "",
    var wxOrderInfo: OrderInfo = OrderInfo(),
    var oppoOrderInfo: OppoPayInfo? = null,
)
