/*
 * Plain data holder pairing a gift id with needed and current counts.
 */
package com.bridedor.shiyu.bean.beans

data class ProcessInfo (
    var giftId : Int = 0,
    var needCount : Int = 0,
    var nowCount : Int = 0
)
