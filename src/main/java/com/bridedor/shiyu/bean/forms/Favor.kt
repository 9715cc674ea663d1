/*
 * Serializable name/value string pair; both default to empty strings when omitted.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class Favor(
        var name: String = "",
        var value: String = ""
) : Serializable
