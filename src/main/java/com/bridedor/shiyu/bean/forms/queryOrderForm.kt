package com.bridedor.shiyu.bean.forms

//查询订单 对象
class queryOrderForm(refundId: String? = null, payType: String? = "", refundSource: String = "") {

        /**
         * 退款ID
         */
        var refundId:String? = refundId

        /**
         * Y代表微信支付 其他代表支付宝支付
         */
        var payType:String? = payType

        /**
         * 查询来源
         */
        var refundSource:String = refundSource

}
