/*
 * Serializable holder for one rule URL, which defaults to an empty string.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class ExtDataBean(
    var ruleUrl: String = ""
) : Serializable
