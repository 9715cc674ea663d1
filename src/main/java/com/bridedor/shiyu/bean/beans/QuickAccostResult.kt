/*
 * Wraps a list of AccostMsg entries, which is empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class QuickAccostResult(
    var msgList: List<AccostMsg> = listOf()
)
