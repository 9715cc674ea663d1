/*
 * Serializable holder for a touch entry's text, type and value strings.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SingleTipsTouch(
    var touchText: String = "",
    var touchType: String = "",
    var touchValue: String = ""
) : Serializable
