/*
 * Serializable pair of an online status and its text, with an Online constant string.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class HomeOnLineBean(
    var onlineStatus: String = "",
    var onlineStatusText: String = ""
) : Serializable {
    companion object{
        const val Online = "Online"
    }
}
