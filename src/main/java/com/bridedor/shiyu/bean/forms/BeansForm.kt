/*
 * A serializable wrapper around one Long count that defaults to zero.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class BeansForm(
    var beans: Long = 0//宝石数
) : Serializable
