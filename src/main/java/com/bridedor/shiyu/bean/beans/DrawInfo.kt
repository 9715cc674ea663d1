/*
 * Mutable draw state; every field has a default, so no-argument construction works.
 */
package com.bridedor.shiyu.bean.beans

data class DrawInfo(
    var draw: String = "",
    var drawStatus: String = "",
    var drawingNum: Int = 0,
    var logId: Long = 0L,
    var ttl: Long = 0L
)
