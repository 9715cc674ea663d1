/*
 * Four mutable strings; omitted constructor arguments become empty, never null.
 */
package com.bridedor.shiyu.bean.beans

data class MatchTypeList(
        var matchType: String = "",
        var typeName: String = "",
        var beans: String = "",
        var tag: String = ""
)
