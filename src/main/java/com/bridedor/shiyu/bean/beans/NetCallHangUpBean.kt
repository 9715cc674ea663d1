package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 通话挂断信息：hangUpId 为挂断方，billUserId 为付费方，presentCash 为对方获得的积分
 */
data class NetCallHangUpBean(
    var callId: Long = 0,
    var hangUpId: Long = 0,
    var duration: Long = 0,
    var billUserId: Long = 0,
    var totalBeans: Long = 0,
    var presentCash: String = "",
    var extraAttribute: ExtraAttribute? = null
) : Serializable
