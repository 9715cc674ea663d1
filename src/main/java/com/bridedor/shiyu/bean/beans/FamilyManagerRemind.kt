/*
 * Holds a remind count and its description text, defaulting to zero and empty.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyManagerRemind(
        var remindNum: Int = 0, var desc: String = ""
)
