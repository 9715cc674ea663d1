/*
 * Serializable holder of two MyInfo profiles, a fee string and three optional lists of name/value
 * Favor entries.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class FateBaseBean(
        var favor: MutableList<Favor>? = null,
        var fee: String = "",
        var friendInfo: MyInfo? = null,
        var love: MutableList<Favor>? = null,
        var myInfo: MyInfo? = null,
        var zodiacs: MutableList<Favor>? = null
) : Serializable
