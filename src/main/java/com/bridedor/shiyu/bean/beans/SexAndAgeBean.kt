package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 性别和年龄
 */
data class SexAndAgeBean(
    var age: Int = 0,
    var sex: String = ""
) : Serializable
