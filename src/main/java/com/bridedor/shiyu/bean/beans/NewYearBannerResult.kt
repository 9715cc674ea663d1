/*
 * Serializable banner result holding display, ttl, result and programId; toString lists all four
 * fields.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class NewYearBannerResult : Serializable {
    var display: Int? = null
    var ttl: Long = 0
    var result: String = ""
    var programId: Long = 0

    override fun toString(): String {
        return "NewYearBannerResult(display=$display,ttl=$ttl, result=$result, programId=$programId)"
    }
}
