package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 动态图片
 */
data class PhotoBean(
    var url: String = "",
    var headRealPeople: Boolean = false,
    var realPerson: String = ""
) : Serializable
