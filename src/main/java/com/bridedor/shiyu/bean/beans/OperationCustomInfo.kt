/*
 * Groups a nullable link, a message count starting at zero and a nullable user type.
 */
package com.bridedor.shiyu.bean.beans

data class OperationCustomInfo(
    //运营客服链接
    var operationCustomUrl: String? = null,
    //运营客服消息
    var msgCnt: Int = 0,
    /**
     * 身份区分
     */
    var userType: String? = null
)
