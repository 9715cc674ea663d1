/*
 * One filter category: its options, default code, parameter and optional current selection.
 */
package com.bridedor.shiyu.bean.beans

data class FateFilterType(
    var defaultCode: String = "",
    var desc: String = "",
    var detailList: List<FateFilterDetail> = arrayListOf(),
    var parameter: String = "",
    var currentSelect: FateFilterDetail? = null,
    var type: String = ""
)
