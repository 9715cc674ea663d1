/*
 * Groups FilterGroupTag lists under Female and Male, each defaulting to empty.
 */
package com.bridedor.shiyu.bean.beans

data class TypeMap(
    var Female: List<FilterGroupTag> = emptyList(),
    var Male: List<FilterGroupTag> = emptyList()
)
