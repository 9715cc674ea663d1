/*
 * Carries odds and guess type as strings, plus total and own Long amounts, in a defaulted
 * Serializable data class.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SinglePkGuessInfo(var odds: String = "",
                             var pkGuessType: String = "",
                             var totalMocoins: Long = 0,
                             var selfMocoins: Long = 0) : Serializable
