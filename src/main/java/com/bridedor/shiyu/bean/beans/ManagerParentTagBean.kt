/*
 * Holds a parent tag's icon, id and name; the id defaults to 0.
 */
package com.bridedor.shiyu.bean.beans

data class ManagerParentTagBean(
    var parentTagIcon: String = "",
    var parentTagId: Int = 0,
    var parentTagName: String = "",
)
