/*
 * Holds an opened flag and detail text; defaults are false and empty.
 */
package com.bridedor.shiyu.bean.beans

data class MineVipInfo(
        var opened: Boolean = false,
        var detail: String = ""
)
