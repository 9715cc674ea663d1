/*
 * One selectable filter option: a code, its description and a selected flag.
 */
package com.bridedor.shiyu.bean.beans

data class FateFilterDetail(
    var detailCode: String = "",
    var select: Boolean = false,
    var detailDesc: String = ""
)
