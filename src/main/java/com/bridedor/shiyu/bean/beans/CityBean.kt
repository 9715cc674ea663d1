/*
 * Serializable data class holding one city record, with defaults on every field so it can be built
 * without arguments.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class CityBean (
        var cityId: Long = 0,//106,//城市ID
        var cityName: String = "",//三沙",//城市名称
        var cityType: String = "",//Home,//城市类型(Home、Foot、Resident)
        var provinceName: String = ""//"海南"//省市名称
) : Serializable {
    /**
     * These are the allowed cityType values, as the field's own comment lists them.
     */
    companion object {
        const val Home: String = "Home"
        const val Foot: String = "Foot"
        const val Resident: String = "Resident"
    }
}
