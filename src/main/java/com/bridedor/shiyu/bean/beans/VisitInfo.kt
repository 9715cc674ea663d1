/*
 * Holds one visit's display values, every field defaulted so an instance can be built with no
 * arguments.
 */
package com.bridedor.shiyu.bean.beans

/**
 * Each instance gets its own visitTextArgs list, and blur is text defaulting to "False".
 */
data class VisitInfo(

    var age: Int = 0,

    var city: String = "",

    var distance: String = "",

    var headPic: String = "",

    var name: String = "",

    var suffixText: String = "",

    var visitText: String = "",

    var title: String = "",

    var visitTextArgs: MutableList<String> = arrayListOf(),

    var visitCnt: Int = 0,

    var opened: Boolean = false,

    var blur: String = "False"

)
