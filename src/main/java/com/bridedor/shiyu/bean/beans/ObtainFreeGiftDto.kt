/*
 * Holds a free-gift total and today's count, both zero by default.
 */
package com.bridedor.shiyu.bean.beans

class ObtainFreeGiftDto(
    var total: Int = 0,
    var timesForToday: Int = 0
)
