/*
 * Holds two image strings, pic and webp, both empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class FateDynamic(
    var pic: String = "",
    var webp: String = ""
)
