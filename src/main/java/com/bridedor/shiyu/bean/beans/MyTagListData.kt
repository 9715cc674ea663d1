/*
 * Holds a marked tag count and tag lists grouped by type.
 */
package com.bridedor.shiyu.bean.beans

data class MyTagListData(
        var markTagNum: Int = 0,
        var typeTagList: List<TagTypeTag> = listOf()
)
