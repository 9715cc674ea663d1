/*
 * Data class of three mutable strings, each empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class SourceParams(
        var sourceType: String = "",
        var packageType: String = "",
        var uuid: String = ""
)
