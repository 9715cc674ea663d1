/*
 * Serializable pair of a remaining count and a countdown value.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class ExperienceSms(var leftCnt : Int = 0, var countDown : Long = 0L) : Serializable
