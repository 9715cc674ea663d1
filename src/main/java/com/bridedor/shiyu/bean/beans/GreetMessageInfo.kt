/*
 * Holds optional words, voice and pic values, each defaulting to null.
 */
package com.bridedor.shiyu.bean.beans

data class GreetMessageInfo(
    var words: String? = null,
    var voice: String? = null,
    var pic: String? = null
)
