/*
 * Wraps a mutable list of active words, empty until filled.
 */
package com.bridedor.shiyu.bean.beans

data class ActiveBean (
    var activeList:MutableList<ActiveWord> = mutableListOf()
)
