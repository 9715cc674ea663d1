/*
 * Serializable entry holding count and desc as strings plus a numeric hisId.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class Water(
    var count: String = "",
    var desc: String = "",
    var hisId: Long = 0
) : Serializable {
}
