/*
 * Serializable holder of a touch value and type plus integer user ids.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class CustomerMessageInfo(
    var touchValue:String = "",
    var touchType:String = "",
    var userIds:MutableList<Int> = mutableListOf()
) : Serializable
