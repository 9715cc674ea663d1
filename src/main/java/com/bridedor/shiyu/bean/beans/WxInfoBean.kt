package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 微信号更新事件
 */
data class WxInfoBean(
    var wxNum: String = ""
) : Serializable
