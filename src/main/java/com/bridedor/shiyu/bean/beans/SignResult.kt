/*
 * Mutable data class wrapping one index string, empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class SignResult(
        var index: String = ""
)
