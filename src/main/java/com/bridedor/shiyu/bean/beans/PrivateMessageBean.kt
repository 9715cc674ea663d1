/*
 * Serializable user id and nickname, with userId defaulting to -1.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class PrivateMessageBean (
    var userId: Long = -1,
    var nickName: String = "",
): Serializable
