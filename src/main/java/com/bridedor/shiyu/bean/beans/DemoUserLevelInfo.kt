/*
 * Mutable holder for a level and two experience counts, all defaulting to zero.
 */
package com.bridedor.shiyu.bean.beans

data class DemoUserLevelInfo(
    var needExp: Long = 0,
    var userExp: Long = 0,
    var userLevel: Int = 0,
)
