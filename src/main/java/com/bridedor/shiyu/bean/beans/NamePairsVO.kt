/*
 * Holds a male and a female name, both empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class NamePairsVO(
        // 男
        var male: String = "",
        // 女
        var female: String = ""
)
