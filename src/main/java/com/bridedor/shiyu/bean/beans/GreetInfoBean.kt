/*
 * Wraps a mutable SingleGreet list with have and total counts.
 */
package com.bridedor.shiyu.bean.beans

data class GreetInfoBean(
    var list: MutableList<SingleGreet> = mutableListOf(),
    var have:Int = 0,
    var total:Int = 0
    )
