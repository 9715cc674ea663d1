/*
 * Serializable pair of tip text and its text parameters, both empty by default.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SendGiftTipsInfo(
        var tipsInfo: String = "",
        var textParams: String = ""
) : Serializable
