/*
 * Three mutable strings with empty defaults; equality compares all three.
 */
package com.bridedor.shiyu.bean.beans

data class MatchTouchInfo(
        var touchText: String = "",
        var touchValue: String = "",
        var touchType: String = ""
)
