/*
 * Serializable pair of withdraw link and cash text, both empty by default.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class DrawRemindBean(
    var withdrawUrl: String = "",
    var cash: String = ""
) : Serializable
