package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * 附近的人：hasPosition 为 "True" 表示带定位
 */
data class NearbyForm(
    var offset: Int = 0,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var hasPosition: String = "False"
) : Serializable
