/*
 * Serializable group of SinglePkGuessInfo entries with a validity flag and result text.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class DoublePkGuessInfo(
    var miniList: ArrayList<SinglePkGuessInfo> = ArrayList(),
    var validity: Boolean = false,
    var resultText: String = ""
): Serializable
