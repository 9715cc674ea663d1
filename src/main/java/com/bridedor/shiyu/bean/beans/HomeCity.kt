package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 附近
 */
data class HomeCity(
    var distance: Long = 0, //距离
    var curryCityName: String = "", //当前城市名称
    var sameCity: String = ""// 同城动态
) : Serializable
