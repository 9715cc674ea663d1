/*
 * Plain data holder pairing a gift list with a type code, name and version.
 */
package com.bridedor.shiyu.bean.beans

data class GroupInfo(
        var giftList: MutableList<LiveGiftDto> = ArrayList(),
        var typeCode: String = "",
        var typeName: String = "",
        var version: Int = 0

)
