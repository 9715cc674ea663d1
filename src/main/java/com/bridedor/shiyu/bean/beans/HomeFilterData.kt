/*
 * Holds an age range as two integers, both zero by default.
 */
package com.bridedor.shiyu.bean.beans

data class HomeFilterData(
    var maxAge: Int = 0,
    var minAge: Int = 0,
)
