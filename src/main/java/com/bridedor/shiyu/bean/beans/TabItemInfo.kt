/*
 * Describes one tab by a code, a display name and an integer version.
 */
package com.bridedor.shiyu.bean.beans

data class TabItemInfo(
    var typeCode: String = "",
    var typeName: String = "",
    var version: Int = 0
)
