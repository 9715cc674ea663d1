/*
 * Serializable holder for one stored phrase and its numeric id.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SingleUsefulWords(
    var words: String = "",
    var wordsId: Long = 0L
) : Serializable
