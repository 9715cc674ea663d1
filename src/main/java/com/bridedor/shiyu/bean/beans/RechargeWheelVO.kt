package com.bridedor.shiyu.bean.beans

/**
 * 充值抽奖入口
 */
data class RechargeWheelVO(var canRotate: Boolean = false, var url: String = "", var actPic: String = "")
