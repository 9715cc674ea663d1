/*
 * Serializable wrapper for one Long total, which defaults to zero.
 */
package com.bridedor.shiyu.bean

import java.io.Serializable

data class ExtBean(
    var total: Long = 0
) : Serializable
