/*
 * Holds two mutable strings, type and triggerType, as one value.
 */
package com.bridedor.shiyu.bean.beans

data class VipTouchParams(
    var type: String = "",
    var triggerType: String = ""
)
