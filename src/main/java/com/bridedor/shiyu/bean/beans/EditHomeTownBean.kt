package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 家乡城市bean
 */
data class EditHomeTownBean (
    var cityId: Int = 0,
    var cityConfigList: MutableList<EditCityBean> = mutableListOf(),
    var version: Int = 0,
    var cityProvince: String = "",
    var cityName: String = "") : Serializable
