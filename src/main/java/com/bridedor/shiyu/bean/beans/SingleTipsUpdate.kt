/*
 * Serializable holder pairing a gift id with its tips text.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SingleTipsUpdate(
    var giftId: Int = 0,
    var tips: String = ""
) : Serializable
