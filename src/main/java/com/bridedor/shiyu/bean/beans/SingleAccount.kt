/*
 * Serializable data class for one account, with empty string defaults and userId 0.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SingleAccount(
        var nickname: String = "",
        var headPic: String = "",
        var userId: Long = 0
) : Serializable
