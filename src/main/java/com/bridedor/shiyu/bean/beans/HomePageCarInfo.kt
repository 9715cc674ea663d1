/*
 * Holds a set of display fields as a Serializable data class whose properties all default to empty
 * strings or zero, allowing a no-argument instance.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class HomePageCarInfo(
        var carName: String = "",
        var carPic: String = "",
        var carType: String = "",
        var dynamicUrl: String = "",
        var goodsId: Long = 0,
        var royalLevel: Int = 0,
        var royalName: String = "",
        var showMsg: String = ""
):Serializable
