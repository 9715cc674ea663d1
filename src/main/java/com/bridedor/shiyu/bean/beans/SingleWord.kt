/*
 * Serializable data holder pairing a numeric id and type with a word.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SingleWord(
    var id:           Int=0,
    var type:         String = "",
    var word:         String = "",
) : Serializable
