/*
 * Holds a single beans string, which is empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class DyRedInfo(
    var beans: String = ""
)
