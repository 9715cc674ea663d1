/*
 * Serializable data class pairing a mutable list of strings with a rank number.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class CloseConfidantRankBean(
        var rankList:MutableList<String> = mutableListOf(),
        var rankNum:Int =0
):Serializable
