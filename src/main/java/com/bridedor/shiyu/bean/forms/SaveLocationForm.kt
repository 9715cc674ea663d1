package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * 上报定位
 */
data class SaveLocationForm(
    var latitude: String = "",
    var longitude: String = "",
    var city: String = "",
    var province: String? = null,
    var district: String? = null
) : Serializable
