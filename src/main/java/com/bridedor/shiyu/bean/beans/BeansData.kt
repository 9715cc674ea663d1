/*
 * Wraps one Long beans count, zero by default and Serializable.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class BeansData(
    var beans: Long = 0L
) : Serializable
