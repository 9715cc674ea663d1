/*
 * Holds one condition: a description, a completion flag, and touch text, type and value.
 */
package com.bridedor.shiyu.bean.beans

data class CreateFamilyCondition(
    var complete: Boolean = false,
    var desc: String = "",
    var touchText: String = "",
    var touchType: String = "",
    var touchValue: String = ""
)
